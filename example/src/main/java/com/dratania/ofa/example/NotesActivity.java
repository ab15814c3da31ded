/*
 * Notes screen built on the activity's template steps: init wires the list adapter and the two
 * mode views, initData opens notes.db and creates the note table, and loadData fills the list with
 * every stored text. A click on add saves the trimmed, non-blank text as a new Note, clears the
 * field and reloads, so the mode flag then shows either the list or the empty view.
 */
package com.dratania.ofa.example;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratania.ofa.activity.BocopActivity;
import com.dratania.ofa.db.BocopDb;

/** Saves the note typed into the field and lists the stored notes. */
public class NotesActivity extends BocopActivity {
	private EditText noteInput;
	private Button addButton;
	private TextView emptyView;
	private ListView noteList;
	private BocopDb bocopDb;
	private ArrayAdapter<String> notes;

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.activity_notes);
		// Must follow the content view; startInject throws IllegalStateException when none is set
		// yet.
		startInject();
	}

	@Override
	public void init() {
		getTitlebarView().setTitle(R.string.app_name);
		notes = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		noteList.setAdapter(notes);
		// Each flag lists the view it shows; loadData picks one.
		pushVisibleView(FLAG_LOAD_EMPTY, emptyView);
		pushVisibleView(FLAG_LOAD_SUCCESS, noteList);
	}

	@Override
	public void initData() {
		// initData runs after init and before loadData, so loadData finds the database open.
		bocopDb = new BocopDb(this, "notes.db");
		bocopDb.createTable(Note.class);
	}

	@Override
	public void loadData() {
		// Cleared first so a reload after a save does not list earlier notes twice.
		notes.clear();
		for (Note note : bocopDb.loadAll(Note.class)) {
			notes.add(note.getText());
		}
		changeModeByFlag(notes.isEmpty() ? FLAG_LOAD_EMPTY : FLAG_LOAD_SUCCESS);
	}

	public void addButtonClick(View view) {
		String text = noteInput.getText().toString().trim();
		if (text.isEmpty()) {
			showShortToast(R.string.empty_note);
			return;
		}
		bocopDb.save(new Note(text));
		noteInput.setText("");
		loadData();
	}
}

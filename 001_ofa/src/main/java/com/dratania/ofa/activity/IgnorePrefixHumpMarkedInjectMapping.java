package com.dratania.ofa.activity;

import java.lang.reflect.Field;

/**
 * 带有驼峰标识的{@link InjectMapping}<br>
 * 在驼峰标识前忽略指定长度，默认为1
 */
public class IgnorePrefixHumpMarkedInjectMapping extends EqualInjectMapping {

    private int mPrefixLength;

    public IgnorePrefixHumpMarkedInjectMapping() {
        this(1);
    }

    public IgnorePrefixHumpMarkedInjectMapping(int ignoreLength) {
        mPrefixLength = ignoreLength;
    }

    @Override
    public String getIdNameByField(Field field) {
        // A name no longer than the prefix has nothing left after it, so the plain mapping is
        // used.
        if(mPrefixLength >= field.getName().length()){
            return super.getIdNameByField(field);
        }

        // Example with prefix 1: "mUserName" becomes "userName" then "user_name". Each capital
        // becomes "_" plus lowercase; the loop re-reads the longer builder, so later indexes shift
        // correctly.
        StringBuilder stringBuilder = new StringBuilder(field.getName());
        // 忽略某段长度
        stringBuilder.delete(0, mPrefixLength);
        // 替换首个字母
        stringBuilder.replace(0, 1, new StringBuilder().append(
                Character.toLowerCase(stringBuilder.charAt(0))).toString());

        // 替换大写字母
        for (int i = 1; i < stringBuilder.length(); i++) {
            char charAt = stringBuilder.charAt(i);
            if (Character.isUpperCase(charAt)) {
                stringBuilder.replace(i, i + 1,
                        new StringBuilder().append("_").append(Character.toLowerCase(charAt))
                                .toString());
            }
        }
        return stringBuilder.toString();
    }
}

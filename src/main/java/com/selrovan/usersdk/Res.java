/*
 * Resolves resource IDs by name through reflection on the R$type class of a stored package name.
 * setPkgName keeps the first non-null value and ignores later calls, so the first dialog
 * constructor to run fixes the package. Any lookup failure logs and returns 0, so
 * getValue("layout", "x") with no such field gives 0.
 */
package com.selrovan.usersdk;

import java.lang.reflect.Field;

@SuppressWarnings("unchecked")
public class Res {

    private static String pkgName;

    public static void setPkgName(String pkgName) {
        if (Res.pkgName == null)
            Res.pkgName = pkgName;
    }

    public static String getPkgName() {
        return Res.pkgName;
    }

    public static int getValue(String resType, String field) {
        return findResourceId(resType, field);
    }

    private static int findResourceId(String resType, String field) {
        Class cls;
        try {
            cls = Class.forName(pkgName + ".R$" + resType);
        } catch (ClassNotFoundException e) {
            Log.logMessages("selrovan usersdk Res#getValue exists error");
            Log.logMessages("selrovan usersdk Res#getValue exists error");
            return 0;
        }
        return readIntField(cls, field);
    }

    private static int readIntField(Class cls, String field) {
        Field fieldobj;
        try {
            fieldobj = cls.getField(field);
            return fieldobj.getInt(field);
        } catch (NoSuchFieldException e) {
            Log.logMessages("selrovan usersdk Res#getValue exists error");
            return 0;
        } catch (IllegalArgumentException e) {
            Log.logMessages("selrovan usersdk Res#getValue exists error");
            return 0;
        } catch (IllegalAccessException e) {
            Log.logMessages("selrovan usersdk Res#getValue exists error");
            return 0;
        }
    }
}

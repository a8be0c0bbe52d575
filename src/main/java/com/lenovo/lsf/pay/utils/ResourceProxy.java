/*
 * Resolves a resource type and name to an integer id at run time through Resources.getIdentifier,
 * searching the context's own package. getIdentifier adds a fixed prefix to every name except
 * those of type id, while getResource and all the short helpers pass the name unchanged; the
 * helpers differ only in the type string they supply.
 */
package com.lenovo.lsf.pay.utils;

import android.content.Context;

public class ResourceProxy {
    
    private static final String TAG = "ResourceProxy";

    public static int getIdentifier(Context context,String resType,String resName){
        if (context == null){
            LogUtil.e(TAG, " getIdentifier : context is null");
            // A null context gives -1, but a name that is not found gives 0 from getIdentifier, so
            // callers must treat both values as failure.
            return -1;
        }
        String module="";
        // For example, type id with name btn_ok looks up btn_ok unchanged, while type layout with
        // the same name looks up the prefix followed by btn_ok.
        if ("id".equals(resType)){
            module="";
        } else{
            module="com_lenovo_lsf_";
        }
        resName = module + resName;
        return context.getResources().getIdentifier(resName, resType,
                context.getPackageName());
    }
    
    public static int getResource(Context context,
            String resType, String resName) {
            // No prefix is added here, unlike getIdentifier, so the same short name can resolve to
            // a different resource through the two paths. A null resType also gives -1, while a
            // name that is not found gives 0.
            if (context != null && resType != null) {
                return context.getResources().getIdentifier(resName, resType,
                    context.getPackageName());
            }
        return -1;
    }
        private ResourceProxy() {
    }
    public static int layout(Context context, String resName) {
        return getResource(context, "layout", resName);
    }

    public static int string(Context context, String resName) {
        return getResource(context, "string", resName);
    }

    public static int color(Context context, String resName) {
        return getResource(context, "color", resName);
    }

    public static int id(Context context, String resName) {
        return getResource(context, "id", resName);
    }

    public static int drawable(Context context, String resName) {
        return getResource(context, "drawable", resName);
    }
    public static int style(Context context, String resName) {
        return getResource(context, "style", resName);
    }
    // The cashier's names for the lookups above.
    public static int getString(Context context, String resName) {
        // Each get-prefixed alias returns exactly what its short helper returns, so both forms map
        // the same name to the same id.
        return string(context, resName);
    }

    public static int getId(Context context, String resName) {
        return id(context, resName);
    }

    public static int getLayout(Context context, String resName) {
        return layout(context, resName);
    }

    public static int getDrawable(Context context, String resName) {
        return drawable(context, resName);
    }

    public static int getColor(Context context, String resName) {
        return color(context, resName);
    }

    public static int getStyle(Context context, String resName) {
        return style(context, resName);
    }

    /**
     * Arrays have only this short form, with no get-prefixed alias.
     */
    public static int array(Context context, String resName) {
        return getResource(context, "array", resName);
    }
}

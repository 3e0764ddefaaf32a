/*
 * Small helpers that turn a JSON array into typed objects with Gson and show a list dialog.
 */
package com.quaralia.yc.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class Commutils {
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        Gson gson = new Gson();
        ArrayList<T> list = new ArrayList<T>();
        // The input must be a JSON array, since getAsJsonArray rejects anything else. Each element
        // is mapped to clazz in order, so an empty array gives an empty list.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }

    public static void showAlertMenu(Context context, String title, boolean cancelable, String[] items,
                                     DialogInterface.OnClickListener listener) {
        // listener receives the index of the tapped item in items.
        new AlertDialog.Builder(context).setTitle(title).setCancelable(cancelable).setItems(items, listener).show();
    }
}

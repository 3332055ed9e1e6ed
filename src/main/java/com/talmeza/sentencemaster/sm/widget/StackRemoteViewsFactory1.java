/*
 * Factory variant whose text colour and row layout overrides return the same white text and
 * transparent layout as the base factory.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.content.Context;
import android.content.Intent;

import com.talmeza.sentencemaster.sm.R;

public class StackRemoteViewsFactory1 extends StackRemoteViewsFactory {

    StackRemoteViewsFactory1(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public int getTextColor(Context context) {
        return context.getResources().getColor(R.color.White);
    }

    @Override
    public int getItemLayout() {
        return R.layout.widget_item_transparent;
    }
}

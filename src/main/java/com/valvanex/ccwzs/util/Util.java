package com.valvanex.ccwzs.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvanex.ccwzs.ui.GameDetailActivity;
import com.valvanex.ccwzs.ui.LoginActivity;

public class Util {
    /**
     * Tags cycle through these colours: index 4 takes 4 % 3 = 1, the second one.
     */
    private static final int[] BENEFIT_COLORS = {Color.parseColor("#ff802f"), Color.parseColor("#3c9cf0"),
            Color.parseColor("#2fb36b")};

    /**
     * Opens the game's detail; flag is true for a game listed under edition "3".
     */
    public static void skipGame(Context context, String id, boolean flag) {
        // id goes as a String extra and flag as a boolean one; the receiver must read them with
        // the same types.
        context.startActivity(new Intent(context, GameDetailActivity.class).putExtra("id", id).putExtra("flag", flag));
    }

    public static void skip(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Opens the screen for a signed-in user, else the login screen.
     */
    public static void skipWithLogin(Context context, Class<?> cls) {
        // isLogined is read at each call, so a sign-in takes effect on the next tap.
        skip(context, MyApplication.isLogined ? cls : LoginActivity.class);
    }

    /**
     * Adds one small text tag for a game's benefit word to its row; the index picks the tag's colour.
     */
    public static void addBenefitWord(Context context, int index, String word, LinearLayout layout) {
        TextView tag = new TextView(context);
        tag.setText(word);
        // Size in sp, the TextView default unit.
        tag.setTextSize(10);
        // index must not be negative: -1 % 3 is -1, which is outside the array.
        tag.setTextColor(BENEFIT_COLORS[index % BENEFIT_COLORS.length]);
        // Right padding only, in pixels, so tags sit side by side with a gap between them.
        tag.setPadding(0, 0, 12, 0);
        layout.addView(tag);
    }
}

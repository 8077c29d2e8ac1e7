package com.cydarex.soru.Utils;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a screen with no extras and no flags. It does not finish the caller; callers that leave
 * their screen call finish themselves.
 */
public class IntentManager {
    public static void goActivity(Context context, Class<?> target) {
        context.startActivity(new Intent(context, target));
    }
}

/*
 * NEW_TASK lets this start a screen from any Context, not only an Activity. CLEAR_TASK only takes
 * effect together with NEW_TASK, and it empties the existing task before the target opens.
 */
package com.cydarex.soru.Utils;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a screen with no extras as the new root of the task: the screens behind it are cleared,
 * so back from it leaves the app.
 */
public class IntentManager {
    public static void goActivity(Context context, Class<?> target) {
        context.startActivity(new Intent(context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}

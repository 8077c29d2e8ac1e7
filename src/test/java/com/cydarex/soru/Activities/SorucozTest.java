/*
 * Drives the AI question solver: the user picks and crops a photo, confirms the reward dialog and
 * reads the solution in a WebView. The screen is reached by tapping its hub tile, found through
 * its label text. Picking goes through the real cropper, which CropDriver answers. The solution is
 * read from the HTML the screen last loaded into its WebView. A second round sends the user's note
 * with the same picture and checks that the new solution uses both.
 */
package com.cydarex.soru.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.cydarex.soru.AppDriver;
import com.cydarex.soru.CropDriver;
import com.cydarex.soru.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/** Solving a question photo with AI: pick and crop it, watch the ad, read the solution. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CropDriver.DecodingMedia.class)
public class SorucozTest {
    /**
     * The rule supplies the stub server and resets the ad and database state before each test.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    /** Registers through the start chain and opens the AI solve screen from its hub tile. */
    private sorucoz open() {
        MainActivity hub = driver.registerToHub();
        ArrayList<View> tiles = new ArrayList<>();
        // Finds views whose text matches the tile's label; the click goes to the label's parent,
        // the tile itself. This fails if the label is not on the hub.
        hub.getWindow().getDecorView().findViewsWithText(tiles, hub.getString(R.string.hub_sorucoz), View.FIND_VIEWS_WITH_TEXT);
        ((View) tiles.get(0).getParent()).performClick();
        return driver.next(sorucoz.class);
    }

    /**
     * The reward dialog can open after a delay, so this waits for its confirm button before
     * clicking it.
     */
    private static void confirm() {
        AppDriver.await("the reward dialog", () -> AppDriver.latestDialog().findViewById(R.id.btn_dialog_confirm) != null);
        AppDriver.latestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
    }

    /**
     * Reads the HTML the screen passed to loadDataWithBaseURL; Robolectric records that call but
     * does not render the page.
     */
    private static String solution(sorucoz screen) {
        return shadowOf((WebView) screen.findViewById(R.id.solution_webview)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Depth-first search for the first EditText under a view. It returns null when there is none,
     * and for a view that is not a ViewGroup the loop never runs.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void croppedPhotoIsSolvedAndSolvedAgainWithTheUsersNote() throws Exception {
        sorucoz screen = open();
        View solve = screen.findViewById(R.id.btn_solve);
        View card = screen.findViewById(R.id.solution_card);
        // The solve button stays hidden until a picture has been chosen.
        assertEquals(View.GONE, solve.getVisibility());
        screen.findViewById(R.id.image_container).performClick();
        AppDriver.latestDialog().findViewById(R.id.btn_gallery).performClick();
        // The gallery hands the cropper a 300 by 200 picture, and the crop goes back to this
        // screen.
        CropDriver.pickAndCrop(screen, 300, 200);
        assertEquals(View.VISIBLE, solve.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.placeholder_layout).getVisibility());

        solve.performClick();
        confirm();
        AppDriver.await("the solution", () -> card.getVisibility() == View.VISIBLE);
        // The solution mentions the picture's 300 by 200 size, which ties it to the image that was
        // cropped and sent.
        assertTrue(solution(screen), solution(screen).contains("300×200"));
        // By the time the solution shows, the last dialog, the reward one, has closed.
        assertFalse(AppDriver.latestDialog().isShowing());

        // Reporting a wrong answer opens a dialog with a text field for the user's correction.
        screen.findViewById(R.id.btn_solution_incorrect).performClick();
        AlertDialog feedback = (AlertDialog) AppDriver.latestDialog();
        editText(feedback.getWindow().getDecorView()).setText("Cevap D olmalıydı");
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        confirm();
        // The second solution repeats the user's note, so the note was sent with the request.
        AppDriver.await("the second solution", () -> solution(screen).contains("Cevap D olmalıydı"));
        // The second request sends the same picture, as its size in the solution shows.
        assertTrue(solution(screen).contains("300×200"));
    }

    @Test
    public void helpSheetOpensAndCloses() {
        sorucoz screen = open();
        // The help sheet loads its text as HTML data, which is why the content is checked through
        // loadDataWithBaseURL.
        screen.findViewById(R.id.btnHelp).performClick();
        Dialog sheet = AppDriver.latestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(shadowOf((WebView) sheet.findViewById(R.id.webview_help_content)).getLastLoadDataWithBaseURL().data.contains("Soru Görseli Seç"));
        sheet.findViewById(R.id.close_button).performClick();
        assertFalse(sheet.isShowing());
    }
}

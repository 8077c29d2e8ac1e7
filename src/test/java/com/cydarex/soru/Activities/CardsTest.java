package com.cydarex.soru.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;

import com.cydarex.soru.AppDriver;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.App;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Flash cards: the card hub, ready decks, own decks and cards, favourite cards. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    private AppDriver driver;
    private BilgiKartiAnaActivity hub;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        driver.launch();
        ((AlertDialog) AppDriver.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.next(reglog.class);
        driver.next(splash.class);
        driver.next(MainActivity.class).findViewById(R.id.bilgi).performClick();
        hub = driver.next(BilgiKartiAnaActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /** Lets the interstitial's one-second break and the screen's frames pass. */
    private static void pass() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static void awaitText(Activity a, int id, String text) {
        AppDriver.await(text, () -> text.equals(((TextView) a.findViewById(id)).getText().toString()));
    }

    private static void awaitToast(String text) {
        AppDriver.await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View row(Activity a, int list, int position) {
        pass();
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int shownIcon(Activity a, int id) {
        return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Dialog awaitDialog(int id) {
        AppDriver.await("a dialog with " + id, () -> AppDriver.latestDialog() != null
                && AppDriver.latestDialog().isShowing() && AppDriver.latestDialog().findViewById(id) != null);
        return AppDriver.latestDialog();
    }

    private static void positive() {
        ((AlertDialog) AppDriver.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (!(root instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private <T extends Activity> T open(Activity from, View tapped, Class<T> type) {
        tapped.performClick();
        pass();
        return driver.next(type);
    }

    /** The viewer shows the front face of its card, upright and on top. */
    private static void assertFrontShows(BilgiKartiGosterActivity viewer) {
        pass();
        View front = viewer.findViewById(R.id.kart_on_yuz_include);
        assertEquals("Ön Yüz", ((TextView) viewer.findViewById(R.id.tv_kart_yuzu_gostergesi)).getText().toString());
        assertEquals(View.VISIBLE, front.getVisibility());
        assertEquals(1f, front.getAlpha(), 0f);
        assertEquals(0f, front.getRotationY(), 0f);
        assertEquals(0f, viewer.findViewById(R.id.kart_arka_yuz_include).getAlpha(), 0f);
    }

    private static void flipToBack(BilgiKartiGosterActivity viewer) {
        viewer.findViewById(R.id.iv_cevir_ikonu).performClick();
        pass();
        assertEquals("Arka Yüz", ((TextView) viewer.findViewById(R.id.tv_kart_yuzu_gostergesi)).getText().toString());
        assertEquals(View.GONE, viewer.findViewById(R.id.kart_on_yuz_include).getVisibility());
    }

    @Test
    public void hubOpensItsThreePartsAndItsHelpSheet() {
        hub.findViewById(R.id.card_hazir_kartlar).performClick();
        assertEquals(BilgiKartiListActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        hub.findViewById(R.id.card_benim_eklediklerim).performClick();
        assertEquals(BilgiKullaniciDesteleriActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        hub.findViewById(R.id.card_favori_kartlarim).performClick();
        assertEquals(BilgiFavoriKartlarActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        hub.findViewById(R.id.btnHelp).performClick();
        BottomSheetDialog help = (BottomSheetDialog) AppDriver.latestDialog();
        assertTrue(help.isShowing());
        assertEquals("\ud83d\udcda\ufe0f Bilgi Kartları", ((TextView) help.findViewById(R.id.help_title)).getText().toString());
        String page = shadowOf((android.webkit.WebView) help.findViewById(R.id.webview_help_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<li><b>Favori Kartlarım:</b>") && page.contains("</html>"));
        help.findViewById(R.id.close_button).performClick();
        assertTrue(!help.isShowing());
    }

    /** Course, unit and deck picked in the ready decks; returns the viewer on the deck's first card. */
    private BilgiKartiGosterActivity studyReadyDeck(int deck) {
        BilgiKartiListActivity list = open(hub, hub.findViewById(R.id.card_hazir_kartlar), BilgiKartiListActivity.class);
        Spinner courses = list.findViewById(R.id.spinner_dersler);
        AppDriver.await("courses", () -> courses.getCount() == 3);
        assertEquals("Fen Bilimleri", courses.getItemAtPosition(2));
        courses.setSelection(1);
        pass();
        Spinner units = list.findViewById(R.id.spinner_uniteler);
        AppDriver.await("units", () -> units.getVisibility() == View.VISIBLE && units.getCount() == 3);
        units.setSelection(1);
        pass();
        RecyclerView decks = list.findViewById(R.id.recyclerView_desteler);
        AppDriver.await("decks", () -> decks.getAdapter().getItemCount() == 2);
        assertEquals("3 Kart", rowText(row(list, R.id.recyclerView_desteler, 0), R.id.tv_kart_sayisi));
        BilgiKartiGosterActivity viewer = open(list, row(list, R.id.recyclerView_desteler, deck), BilgiKartiGosterActivity.class);
        AppDriver.await("the first card", () -> ((TextView) viewer.findViewById(R.id.tv_kart_sayaci)).getText().toString().startsWith("1 / "));
        return viewer;
    }

    private static String frontPage(BilgiKartiGosterActivity viewer) {
        return shadowOf((android.webkit.WebView) viewer.findViewById(R.id.webview_on_yuz)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void readyDeckIsStudiedLikedAndFavourited() {
        BilgiKartiGosterActivity viewer = studyReadyDeck(0);
        assertEquals("Basamak Değeri", ((TextView) viewer.findViewById(R.id.tv_deste_adi)).getText().toString());
        assertTrue(frontPage(viewer).contains("<b>345</b> sayısında 4"));
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_sil).getVisibility());
        // A like counts for the card it was sent for, even when the next card shows by the reply.
        int[] replies = {0};
        App.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("kart_etkilesim")) replies[0]++;
        });
        viewer.findViewById(R.id.btn_begeni).performClick();
        viewer.findViewById(R.id.btn_sonraki).performClick();
        AppDriver.await("the like's reply", () -> replies[0] == 1);
        awaitText(viewer, R.id.tv_begeni_sayisi, "1");
        assertEquals(R.drawable.ic_thumb_up_outline, shownIcon(viewer, R.id.btn_begeni));
        viewer.findViewById(R.id.btn_onceki).performClick();
        awaitText(viewer, R.id.tv_begeni_sayisi, "4");
        assertEquals(R.drawable.ic_thumb_up_filled, shownIcon(viewer, R.id.btn_begeni));
        viewer.findViewById(R.id.btn_begeni).performClick();
        awaitText(viewer, R.id.tv_begeni_sayisi, "3");
        assertEquals(R.drawable.ic_thumb_up_outline, shownIcon(viewer, R.id.btn_begeni));

        flipToBack(viewer);
        viewer.findViewById(R.id.btn_sonraki).performClick();
        pass();
        awaitText(viewer, R.id.tv_kart_sayaci, "2 / 3");
        assertFrontShows(viewer);
        viewer.findViewById(R.id.btn_favori).performClick();
        AppDriver.await("the favourite", () -> shownIcon(viewer, R.id.btn_favori) == R.drawable.ic_favorite_filled);
    }
}

/*
 * Drives the flash-card screens end to end under Robolectric. Each test starts on the card hub
 * that setUp opens through the AppDriver rule. It clicks real views and advances the main looper
 * so posted work, animations and ad breaks run. It then asserts on what screens, dialogs, toasts
 * and the driver's server hold. Helpers open the activity started by a tap, wait for text, rows,
 * toasts or dialogs, and flip or inspect the viewer's two card faces. studyReadyDeck, ownDecks,
 * createDeck and emptyOwnDeck build the starting states the tests reuse.
 */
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
import com.cydarex.soru.CropDriver;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.App;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Before;
import org.junit.Rule;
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
    /**
     * JUnit builds a new test object for every test, so each test gets its own AppDriver instance
     * through this rule.
     */
    @Rule
    public final AppDriver driver = new AppDriver();
    /**
     * Set in setUp and kept alive, so tests can come back to it to open another part after
     * finishing a screen.
     */
    private BilgiKartiAnaActivity hub;

    @Before
    public void setUp() throws Exception {
        // The click on the bilgi view of the registered screen must start BilgiKartiAnaActivity;
        // driver.next then yields that started activity as the hub.
        driver.registerToHub().findViewById(R.id.bilgi).performClick();
        hub = driver.next(BilgiKartiAnaActivity.class);
    }

    /** Lets the interstitial's one-second break and the screen's frames pass. */
    private static void pass() {
        // 1100 ms covers the one-second break with 100 ms to spare for frames queued behind it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static void awaitText(Activity a, int id, String text) {
        // The view is re-read on every check and compared by exact string, so partial text never
        // matches; id must name a TextView or the cast throws.
        AppDriver.await(text, () -> text.equals(((TextView) a.findViewById(id)).getText().toString()));
    }

    private static void awaitToast(String text) {
        // ShadowToast only reports the latest toast, so a second toast replacing the expected one
        // before a check keeps this wait from matching.
        AppDriver.await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View row(Activity a, int list, int position) {
        // Idling first lets the RecyclerView lay out. findViewHolderForAdapterPosition returns
        // null for a position not laid out, and then .itemView throws.
        pass();
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int shownIcon(Activity a, int id) {
        // Compares icons by the drawable resource id the button's drawable was created from, so
        // assertions use R.drawable ids rather than pixels.
        return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Dialog awaitDialog(int id) {
        // All three checks are needed: the latest dialog may still be an earlier one, may be
        // dismissed, or may lack the wanted view. The id check picks the dialog that belongs to
        // this step.
        AppDriver.await("a dialog with " + id, () -> AppDriver.latestDialog() != null
                && AppDriver.latestDialog().isShowing() && AppDriver.latestDialog().findViewById(id) != null);
        return AppDriver.latestDialog();
    }

    /**
     * Assumes the latest dialog is an androidx AlertDialog; any other dialog type makes the cast
     * throw.
     */
    private static void positive() {
        ((AlertDialog) AppDriver.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first, root first and then children in index order, returning the first match or null
     * when the tree holds none. This finds a dialog's EditText when its id is not known.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (!(root instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Click, then idle so the start and any interstitial break happen, and only then ask the
     * driver for the activity of the given type.
     */
    private <T extends Activity> T open(View tapped, Class<T> type) {
        tapped.performClick();
        pass();
        return driver.next(type);
    }

    /** The viewer shows the front face of its card, upright and on top. */
    private static void assertFrontShows(BilgiKartiGosterActivity viewer) {
        // Idling first lets the flip animation end. After that, the front must be fully opaque and
        // unrotated, and the back fully transparent.
        pass();
        View front = viewer.findViewById(R.id.kart_on_yuz_include);
        assertEquals("Ön Yüz", ((TextView) viewer.findViewById(R.id.tv_kart_yuzu_gostergesi)).getText().toString());
        assertEquals(View.VISIBLE, front.getVisibility());
        assertEquals(1f, front.getAlpha(), 0f);
        assertEquals(0f, front.getRotationY(), 0f);
        assertEquals(0f, viewer.findViewById(R.id.kart_arka_yuz_include).getAlpha(), 0f);
    }

    private static void flipToBack(BilgiKartiGosterActivity viewer) {
        // The flip icon is the trigger. Once it settles, the face label reads the back and the
        // front include is GONE, not just transparent.
        viewer.findViewById(R.id.iv_cevir_ikonu).performClick();
        pass();
        assertEquals("Arka Yüz", ((TextView) viewer.findViewById(R.id.tv_kart_yuzu_gostergesi)).getText().toString());
        assertEquals(View.GONE, viewer.findViewById(R.id.kart_on_yuz_include).getVisibility());
    }

    @Test
    public void hubOpensItsThreePartsAndItsHelpSheet() {
        // Only the started intent's class name is checked; the three screens are not created here.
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
        // The help WebView's loaded data must contain the favourites entry and the closing html
        // tag, so the whole page was loaded.
        String page = shadowOf((android.webkit.WebView) help.findViewById(R.id.webview_help_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<li><b>Favori Kartlarım:</b>") && page.contains("</html>"));
        help.findViewById(R.id.close_button).performClick();
        assertTrue(!help.isShowing());
    }

    /** Course, unit and deck picked in the ready decks; returns the viewer on the deck's first card. */
    private BilgiKartiGosterActivity studyReadyDeck(int deck) {
        BilgiKartiListActivity list = open(hub.findViewById(R.id.card_hazir_kartlar), BilgiKartiListActivity.class);
        Spinner courses = list.findViewById(R.id.spinner_dersler);
        // Three entries: position 0 is the placeholder row the comment below refers to, position 2
        // is "Fen Bilimleri", and selecting 1 takes the remaining course.
        AppDriver.await("courses", () -> courses.getCount() == 3);
        driver.settle();
        assertEquals("Fen Bilimleri", courses.getItemAtPosition(2));
        // Idling around each setSelection lets the selection's callback and the loads it starts
        // finish before the next spinner is used.
        pass();
        courses.setSelection(1);
        pass();
        Spinner units = list.findViewById(R.id.spinner_uniteler);
        // Units appear only once a course is chosen; three entries again means the placeholder
        // plus two units, and position 1 takes the first unit.
        AppDriver.await("units", () -> units.getVisibility() == View.VISIBLE && units.getCount() == 3);
        driver.settle();
        // The banner that the placeholder row hid shows again once a course is chosen.
        assertEquals(View.VISIBLE, list.findViewById(R.id.reklamtext).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.adView).getVisibility());
        pass();
        units.setSelection(1);
        pass();
        RecyclerView decks = list.findViewById(R.id.recyclerView_desteler);
        // The chosen unit has two decks, so deck must be 0 or 1; the first one holds 3 cards.
        AppDriver.await("decks", () -> decks.getAdapter().getItemCount() == 2);
        assertEquals("3 Kart", rowText(row(list, R.id.recyclerView_desteler, 0), R.id.tv_kart_sayisi));
        BilgiKartiGosterActivity viewer = open(row(list, R.id.recyclerView_desteler, deck), BilgiKartiGosterActivity.class);
        // Only the prefix is awaited because the total after the slash depends on which deck was
        // opened.
        AppDriver.await("the first card", () -> ((TextView) viewer.findViewById(R.id.tv_kart_sayaci)).getText().toString().startsWith("1 / "));
        return viewer;
    }

    private static String frontPage(BilgiKartiGosterActivity viewer) {
        // The front face's HTML as last handed to the WebView, used to check card content without
        // rendering.
        return shadowOf((android.webkit.WebView) viewer.findViewById(R.id.webview_on_yuz)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void readyDeckIsStudiedLikedAndFavourited() {
        BilgiKartiGosterActivity viewer = studyReadyDeck(0);
        assertEquals("Basamak Değeri", ((TextView) viewer.findViewById(R.id.tv_deste_adi)).getText().toString());
        assertTrue(frontPage(viewer).contains("<b>345</b> sayısında 4"));
        // The delete button stays hidden on a ready deck.
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_sil).getVisibility());
        // A like counts for the card it was sent for, even when the next card shows by the reply.
        int[] replies = {0};
        // Counts finished requests whose URL contains kart_etkilesim. The one-element array lets
        // the lambda change a count that Java requires to be effectively final.
        App.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("kart_etkilesim")) replies[0]++;
        });
        // The like and the move to the next card go out back to back, so the like's reply arrives
        // while card two is shown.
        viewer.findViewById(R.id.btn_begeni).performClick();
        viewer.findViewById(R.id.btn_sonraki).performClick();
        AppDriver.await("the like's reply", () -> replies[0] == 1);
        // After the reply the counter and outline icon are card two's own, so the reply did not
        // paint card one's numbers onto it.
        awaitText(viewer, R.id.tv_begeni_sayisi, "1");
        assertEquals(R.drawable.ic_thumb_up_outline, shownIcon(viewer, R.id.btn_begeni));
        viewer.findViewById(R.id.btn_onceki).performClick();
        // Back on card one, the like it was sent for shows: 4 likes and the filled icon.
        awaitText(viewer, R.id.tv_begeni_sayisi, "4");
        assertEquals(R.drawable.ic_thumb_up_filled, shownIcon(viewer, R.id.btn_begeni));
        viewer.findViewById(R.id.btn_begeni).performClick();
        // A second tap takes the like back: 4 drops to 3 and the icon returns to outline.
        awaitText(viewer, R.id.tv_begeni_sayisi, "3");
        assertEquals(R.drawable.ic_thumb_up_outline, shownIcon(viewer, R.id.btn_begeni));

        // Moving on while the back face shows must still present card two front side up, which
        // assertFrontShows checks.
        flipToBack(viewer);
        viewer.findViewById(R.id.btn_sonraki).performClick();
        pass();
        awaitText(viewer, R.id.tv_kart_sayaci, "2 / 3");
        assertFrontShows(viewer);
        viewer.findViewById(R.id.btn_favori).performClick();
        AppDriver.await("the favourite", () -> shownIcon(viewer, R.id.btn_favori) == R.drawable.ic_favorite_filled);
    }

    private static View awaitRow(Activity a, int list, int position, int id, String text) {
        RecyclerView rows = a.findViewById(list);
        View[] found = {null};
        AppDriver.await(text, () -> {
            // Each check idles the looper 20 ms itself, so the wait moves the screen forward as it
            // polls.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
            // found[0] is assigned inside the predicate because a lambda cannot assign a local. It
            // ends up holding the row of the last check, which is the matching one once the wait
            // returns.
            return holder != null && text.equals(rowText(found[0] = holder.itemView, id));
        });
        return found[0];
    }

    private static final int DECKS = R.id.recyclerView_kullanici_desteler;

    private BilgiKullaniciDesteleriActivity ownDecks() {
        BilgiKullaniciDesteleriActivity own = open(hub.findViewById(R.id.card_benim_eklediklerim), BilgiKullaniciDesteleriActivity.class);
        // A fresh user has no decks, so the empty view must show before decks are made.
        AppDriver.await("the empty list", () -> own.findViewById(R.id.empty_view_destelerim).getVisibility() == View.VISIBLE);
        return own;
    }

    /** A deck of the first course, made through the add button and its two dialogs. */
    private static void createDeck(BilgiKullaniciDesteleriActivity own, String name, boolean note) {
        own.findViewById(R.id.fab_yeni_deste).performClick();
        pass();
        // The course list is the first dialog. performItemClick gets a freshly built row view for
        // position 0 because the list may not have laid out its own children.
        ListView courses = awaitDialog(R.id.listview_dersler).findViewById(R.id.listview_dersler);
        courses.performItemClick(courses.getAdapter().getView(0, null, courses), 0, 0);
        Dialog form = awaitDialog(R.id.et_deste_adi);
        ((EditText) form.findViewById(R.id.et_deste_adi)).setText(name);
        // Left unchecked, the deck keeps the form's default format; checking rb_not_defteri makes
        // it a note deck.
        if (note) ((RadioGroup) form.findViewById(R.id.rg_deste_formati)).check(R.id.rb_not_defteri);
        // Confirms without waiting, so callers await the resulting row or toast themselves.
        positive();
    }

    @Test
    public void ownDecksAreCreatedRenamedAndDeleted() {
        BilgiKullaniciDesteleriActivity own = ownDecks();
        // A name of only spaces counts as empty and is refused with a toast.
        createDeck(own, "  ", false);
        awaitToast("Deste adı boş olamaz.");
        createDeck(own, "Kesir Kartlarım", false);
        // Row 0 is the course group, which counts decks; clicking it expands the group, so decks
        // follow at rows 1 and 2 in creation order.
        awaitRow(own, DECKS, 0, R.id.tv_deste_sayisi, "1 Deste");
        createDeck(own, "Kesir Notlarım", true);
        awaitRow(own, DECKS, 0, R.id.tv_deste_sayisi, "2 Deste").performClick();
        awaitRow(own, DECKS, 1, R.id.tv_deste_adi, "Kesir Kartlarım");
        View notes = awaitRow(own, DECKS, 2, R.id.tv_deste_adi, "Kesir Notlarım");
        // The note deck is told apart by its icon resource.
        assertEquals(R.drawable.note, shadowOf(((android.widget.ImageView) notes.findViewById(R.id.iv_deste_icon)).getDrawable()).getCreatedFromResId());

        row(own, DECKS, 1).findViewById(R.id.btn_edit_deste).performClick();
        // The rename dialog's field is found by type, since its id is not used here.
        find(AppDriver.latestDialog().getWindow().getDecorView(), EditText.class).setText("Kesir Kartları");
        positive();
        awaitToast("Deste adı güncellendi.");
        RecyclerView rows = own.findViewById(DECKS);
        // After the rename the list reloads collapsed to its one group row, so the group must be
        // opened again to see the new name.
        AppDriver.await("the reloaded list", () -> rows.getAdapter().getItemCount() == 1);
        awaitRow(own, DECKS, 0, R.id.tv_deste_sayisi, "2 Deste").performClick();
        awaitRow(own, DECKS, 1, R.id.tv_deste_adi, "Kesir Kartları");

        // Row 2 is "Kesir Notlarım"; after confirming, the group count falls from 2 to 1.
        row(own, DECKS, 2).findViewById(R.id.btn_delete_deste).performClick();
        positive();
        awaitToast("Deste ve kartları silindi.");
        awaitRow(own, DECKS, 0, R.id.tv_deste_sayisi, "1 Deste");
    }

    /** Saves the card form and hands its result back to the viewer that asked for it. */
    private static void save(Activity form, BilgiKartiGosterActivity viewer, String toast) {
        form.findViewById(R.id.btn_karti_kaydet).performClick();
        // The form finishing is taken as the sign the save is done; its toast and RESULT_OK are
        // checked afterwards.
        AppDriver.await("the card saved", form::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The result is handed to the viewer by hand with the form's class as component, so the
        // viewer reacts as if the form had returned to it.
        shadowOf(viewer).receiveResult(new Intent(viewer, form.getClass()), Activity.RESULT_OK, null);
    }

    @Test
    public void cardsAreAddedAsTextAndImageEditedAndDeleted() throws Exception {
        BilgiKullaniciDesteleriActivity own = ownDecks();
        createDeck(own, "Kesir Kartlarım", false);
        awaitRow(own, DECKS, 0, R.id.tv_deste_sayisi, "1 Deste").performClick();
        BilgiKartiGosterActivity viewer = open(row(own, DECKS, 1), BilgiKartiGosterActivity.class);
        // A new deck has no cards, so the viewer opens empty and says so.
        awaitToast("Bu destede hiç kart bulunmuyor.");

        BilgiKartEkleActivity add = open(viewer.findViewById(R.id.btn_yeni_kart), BilgiKartEkleActivity.class);
        ((EditText) add.findViewById(R.id.et_on_yuz)).setText("1/2 + 1/4 = ?");
        ((EditText) add.findViewById(R.id.et_arka_yuz)).setText("3/4");
        save(add, viewer, "Kart başarıyla kaydedildi!");
        awaitText(viewer, R.id.tv_kart_sayaci, "1 / 1");

        // An image face: a rewarded ad, the gallery, the cropper, then the upload.
        BilgiKartEkleActivity second = open(viewer.findViewById(R.id.btn_yeni_kart), BilgiKartEkleActivity.class);
        second.findViewById(R.id.btn_on_yuz_resim).performClick();
        // The image button first asks to confirm a rewarded ad, then offers a source; the gallery
        // is taken and CropDriver supplies the cropped picture.
        awaitDialog(R.id.btn_dialog_confirm).findViewById(R.id.btn_dialog_confirm).performClick();
        awaitDialog(R.id.btn_gallery).findViewById(R.id.btn_gallery).performClick();
        CropDriver.pickAndCrop(second, 40, 30);
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_on_yuz_preview).getVisibility());
        ((EditText) second.findViewById(R.id.et_arka_yuz)).setText("Pasta grafiği");
        save(second, viewer, "Kart başarıyla kaydedildi!");
        // After the reload the viewer stays on card one and the total grows to 2.
        awaitText(viewer, R.id.tv_kart_sayaci, "1 / 2");
        viewer.findViewById(R.id.btn_sonraki).performClick();
        pass();
        awaitText(viewer, R.id.tv_kart_sayaci, "2 / 2");
        // The second card's front is the image, so its ImageView is visible.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.image_on_yuz).getVisibility());
        viewer.findViewById(R.id.btn_onceki).performClick();
        pass();

        BilgiKartDuzenleActivity edit = open(viewer.findViewById(R.id.btn_duzenle), BilgiKartDuzenleActivity.class);
        EditText front = edit.findViewById(R.id.et_on_yuz);
        // The edit form opens prefilled with the card's saved front text.
        assertEquals("1/2 + 1/4 = ?", front.getText().toString());
        front.setText("1/2 + 1/4 kaçtır?");
        save(edit, viewer, "Kart başarıyla güncellendi!");
        AppDriver.await("the edited card", () -> frontPage(viewer).contains("kaçtır"));

        flipToBack(viewer);
        // Deleting from the back face, then confirming, leaves the image card. It must come up as
        // 1 / 1 with its front shown and its image visible.
        viewer.findViewById(R.id.btn_sil).performClick();
        positive();
        awaitToast("Kart silindi.");
        awaitText(viewer, R.id.tv_kart_sayaci, "1 / 1");
        assertFrontShows(viewer);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.image_on_yuz).getVisibility());
    }

    /** A new own deck of the first course, opened in the viewer while it has no cards yet. */
    private BilgiKartiGosterActivity emptyOwnDeck() {
        BilgiKullaniciDesteleriActivity own = ownDecks();
        createDeck(own, "Kesir Kartlarım", false);
        awaitRow(own, DECKS, 0, R.id.tv_deste_sayisi, "1 Deste").performClick();
        BilgiKartiGosterActivity viewer = open(row(own, DECKS, 1), BilgiKartiGosterActivity.class);
        awaitToast("Bu destede hiç kart bulunmuyor.");
        return viewer;
    }

    /** A video link given for the card form's front face, after its rewarded ad. */
    private static void videoLink(Activity form, String link) {
        // The video button is gated by the same rewarded-ad confirmation as images, then shows the
        // link dialog, where btn_dialog_ekle adds it.
        form.findViewById(R.id.btn_on_yuz_video).performClick();
        awaitDialog(R.id.btn_dialog_confirm).findViewById(R.id.btn_dialog_confirm).performClick();
        Dialog dialog = awaitDialog(R.id.et_youtube_link);
        ((EditText) dialog.findViewById(R.id.et_youtube_link)).setText(link);
        dialog.findViewById(R.id.btn_dialog_ekle).performClick();
    }

    /** The front face of the first card of the user's first own deck, as the server keeps it. */
    private String savedFront(Activity a) {
        // Reads the driver's server copy for the user of the activity's request: the first deck's
        // first card, front face, as stored.
        return driver.server.user(AppDriver.requestOf(a)).getAsJsonArray("desteler").get(0).getAsJsonObject()
                .getAsJsonArray("kartlar").get(0).getAsJsonObject().get("on_yuz").getAsString();
    }

    @Test
    public void videoLinksWrittenInBracketsOrQuotesKeepOnlyTheVideoId() {
        BilgiKartiGosterActivity viewer = emptyOwnDeck();
        BilgiKartEkleActivity add = open(viewer.findViewById(R.id.btn_yeni_kart), BilgiKartEkleActivity.class);
        // Angle brackets around a short youtu.be link must not leak into the id; the stored front
        // must embed only dQw4w9WgXcQ.
        videoLink(add, "<https://youtu.be/dQw4w9WgXcQ>");
        ((EditText) add.findViewById(R.id.et_arka_yuz)).setText("Kesirler");
        save(add, viewer, "Kart başarıyla kaydedildi!");
        // The finished form is still usable here because savedFront only reads the user from it.
        String front = savedFront(add);
        assertTrue(front, front.contains("src=\"https://www.youtube.com/embed/dQw4w9WgXcQ\" title="));
        awaitText(viewer, R.id.tv_kart_sayaci, "1 / 1");

        BilgiKartDuzenleActivity edit = open(viewer.findViewById(R.id.btn_duzenle), BilgiKartDuzenleActivity.class);
        // A watch?v= link wrapped in double quotes must also be reduced to its id, giving the
        // embed URL for jNQXAC9IVRw.
        videoLink(edit, "\"https://www.youtube.com/watch?v=jNQXAC9IVRw\"");
        save(edit, viewer, "Kart başarıyla güncellendi!");
        front = savedFront(edit);
        assertTrue(front, front.contains("src=\"https://www.youtube.com/embed/jNQXAC9IVRw\" title="));
    }

    @Test
    public void cardFormMadeAnewWhileTheCropperIsOpenTakesTheNextPicture() throws Exception {
        BilgiKartiGosterActivity viewer = emptyOwnDeck();
        viewer.findViewById(R.id.btn_yeni_kart).performClick();
        pass();
        // The form is built by hand from the started intent so that its controller can recreate it
        // mid-crop below.
        ActivityController<BilgiKartEkleActivity> form = Robolectric.buildActivity(BilgiKartEkleActivity.class, AppDriver.nextStarted()).setup();
        form.get().findViewById(R.id.btn_on_yuz_resim).performClick();
        awaitDialog(R.id.btn_dialog_confirm).findViewById(R.id.btn_dialog_confirm).performClick();
        awaitDialog(R.id.btn_gallery).findViewById(R.id.btn_gallery).performClick();
        // The phone turns while the cropper is open, so the crop comes back to a form made anew.
        CropDriver.pickAndCrop(form.get(), () -> form.recreate().get(), 40, 30);
        // The crop that lands on the recreated form is dropped with the error toast instead of a
        // preview.
        awaitToast("İşlem sırasında bir hata oluştu. Lütfen tekrar deneyin.");

        // After recreate, form.get() returns the new instance; picking again on it must show the
        // preview, so it was not left stuck.
        BilgiKartEkleActivity add = form.get();
        add.findViewById(R.id.btn_on_yuz_resim).performClick();
        awaitDialog(R.id.btn_dialog_confirm).findViewById(R.id.btn_dialog_confirm).performClick();
        awaitDialog(R.id.btn_gallery).findViewById(R.id.btn_gallery).performClick();
        CropDriver.pickAndCrop(add, 40, 30);
        assertEquals(View.VISIBLE, add.findViewById(R.id.iv_on_yuz_preview).getVisibility());
    }

    @Test
    public void favouriteCardsAreGroupedByCourseAndDeckAndLeaveWhenUnfavourited() {
        BilgiKartiGosterActivity viewer = studyReadyDeck(0);
        viewer.findViewById(R.id.btn_favori).performClick();
        AppDriver.await("the first favourite", () -> shownIcon(viewer, R.id.btn_favori) == R.drawable.ic_favorite_filled);
        viewer.findViewById(R.id.btn_sonraki).performClick();
        // Two taps move from card 1 to card 3, so cards 1 and 3 end up favourited and card 2 does
        // not.
        viewer.findViewById(R.id.btn_sonraki).performClick();
        awaitText(viewer, R.id.tv_kart_sayaci, "3 / 3");
        viewer.findViewById(R.id.btn_favori).performClick();
        AppDriver.await("the second favourite", () -> shownIcon(viewer, R.id.btn_favori) == R.drawable.ic_favorite_filled);
        viewer.finish();

        hub.findViewById(R.id.card_favori_kartlarim).performClick();
        // Built by hand so the test can later pause and resume it and make the screen reload.
        ActivityController<BilgiFavoriKartlarActivity> screen = Robolectric.buildActivity(BilgiFavoriKartlarActivity.class, AppDriver.nextStarted()).setup();
        BilgiFavoriKartlarActivity favourites = screen.get();
        int list = R.id.recyclerView_favoriler;
        // Favourites group by course, then deck: row 0 is "Matematik" with one deck, and after
        // expanding, row 1 is "Basamak Değeri" holding the two favourites.
        awaitRow(favourites, list, 0, R.id.tv_ders_adi, "Matematik");
        awaitRow(favourites, list, 0, R.id.tv_deste_sayisi, "1 Deste").performClick();
        awaitRow(favourites, list, 1, R.id.tv_deste_adi, "Basamak Değeri");
        BilgiKartiGosterActivity favViewer = open(awaitRow(favourites, list, 1, R.id.tv_kart_sayisi, "2 Kart"), BilgiKartiGosterActivity.class);
        awaitText(favViewer, R.id.tv_kart_sayaci, "1 / 2");
        // The toggle shows only when cards come from favourites.
        assertEquals(View.VISIBLE, favViewer.findViewById(R.id.btn_toggle_kart_view).getVisibility());

        flipToBack(favViewer);
        // The toggle switches from the 2 favourites to the whole deck of 3, starting again at card
        // 1, front up.
        favViewer.findViewById(R.id.btn_toggle_kart_view).performClick();
        awaitText(favViewer, R.id.tv_kart_sayaci, "1 / 3");
        assertFrontShows(favViewer);
        favViewer.findViewById(R.id.btn_favori).performClick();
        AppDriver.await("the favourite taken back", () -> shownIcon(favViewer, R.id.btn_favori) == R.drawable.ic_favorite_outline);
        favViewer.finish();

        // Pausing and resuming the favourites screen makes it reload. With card 1 unfavourited the
        // group collapses again, and the deck now lists 1 card.
        screen.pause().resume();
        RecyclerView rows = favourites.findViewById(list);
        AppDriver.await("the reloaded list", () -> rows.getAdapter().getItemCount() == 1);
        awaitRow(favourites, list, 0, R.id.tv_deste_sayisi, "1 Deste").performClick();
        awaitRow(favourites, list, 1, R.id.tv_kart_sayisi, "1 Kart");
    }
}

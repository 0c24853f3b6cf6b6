package za.co.melsania.genesissystems.views.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.User;
import za.co.melsania.genesissystems.views.SettingsActivity;

/**
 * The users page's Link Card: the user's tasks dialog starts the NFC reader, a tapped card (a mock
 * NFC-A tag without NDEF, so the profile can't be written to it) is linked to the user by its id
 * (UserAuthTask kind 1), and a card that another user holds is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCardLinkTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    ShadowNfcAdapter.setNfcHardwareExists(true);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  private static User user(HubDatabase db, String code, String name) {
    User user = new User();
    user.userCode = code;
    user.userName = name;
    user.status = "A";
    user.defaultCompany = "01";
    user.defaultBranch = "001";
    db.saveSysUser(user);
    return db.getSysUser("01", "001", code);
  }

  private static Tag card(byte[] id) {
    Bundle nfcA = new Bundle();
    nfcA.putShort("sak", (short) 0x08);
    nfcA.putByteArray("atqa", new byte[] {0x04, 0x00});
    return Tag.createMockTag(id, new int[] {1}, new Bundle[] {nfcA}, 0L);
  }

  /** Link Card in the user's tasks dialog, then the card tapped on the reader; the message shown. */
  private static String linkCard(SettingsActivity settings, UsersFragment users, User user, Tag tag) throws InterruptedException {
    ShadowNfcAdapter reader = shadowOf(NfcAdapter.getDefaultAdapter(settings));
    reader.setEnabled(true);
    // The page's own list load ends first, so that nothing it shows comes after the tasks dialog.
    SettingsScreen.waitFor(() -> users.recyclerView != null && users.recyclerView.getAdapter() != null
        && users.recyclerView.getAdapter().getItemCount() > 0);
    users.showProfileTasks(user);
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn6).performClick();
    SettingsScreen.idle();
    assertTrue(reader.isInReaderMode());
    // The link dialog shows only its working buttons: close and Cancel.
    Dialog link = ShadowDialog.getLatestDialog();
    for (int unbound : new int[] {R.id.btnAuto, R.id.btnYes, R.id.btnYesSuper}) {
      assertEquals(android.view.View.GONE, link.findViewById(unbound).getVisibility());
    }
    reader.dispatchTagDiscovered(tag);
    SettingsScreen.idle();
    Dialog shown = ShadowDialog.getLatestDialog();
    return SettingsScreenTexts.of(shown.getWindow().getDecorView());
  }

  @Test
  public void aTappedCardIsLinkedToTheUser() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    User ann = user(db, "T25CARD", "Ann Card");
    SettingsActivity settings = SettingsScreen.open();
    UsersFragment users = SettingsScreen.openFromDashboard(settings, R.id.btnUsers);

    String shown = linkCard(settings, users, ann, card(new byte[] {0x04, (byte) 0xA2, 0x1F, 0x7C}));

    assertTrue(shown, shown.contains("NFC card linked to Ann Card."));
    assertTrue(shown, shown.contains("profile not written to card"));
    assertEquals("T25CARD", db.findUserByCard("01", "001", "04:A2:1F:7C").userCode);
  }

  @Test
  public void aCardThatAnotherUserHoldsIsRefused() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    User bob = user(db, "T25BOB", "Bob Held");
    bob.cardId = "04:B1:00:01";
    db.saveSysUser(bob);
    User eve = user(db, "T25EVE", "Eve Other");
    SettingsActivity settings = SettingsScreen.open();
    UsersFragment users = SettingsScreen.openFromDashboard(settings, R.id.btnUsers);

    String shown = linkCard(settings, users, eve, card(new byte[] {0x04, (byte) 0xB1, 0x00, 0x01}));

    assertTrue(shown, shown.contains("That card is already linked to another user."));
    assertEquals("T25BOB", db.findUserByCard("01", "001", "04:B1:00:01").userCode);
    assertEquals("", db.getSysUser("01", "001", "T25EVE").cardId);
  }
}

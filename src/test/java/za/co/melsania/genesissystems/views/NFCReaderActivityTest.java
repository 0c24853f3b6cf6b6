package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import unnamed.FreshApp;

/**
 * The NFC reader: a tag held to the device while the reader is open is read and its id shown.
 * Nothing in the app opens this screen (no caller, no intent filter): it is started here directly,
 * and the tag arrives as the system's foreground dispatch delivers it. The NFC hardware is
 * Robolectric's NfcAdapter shadow; the tag is a mock NFC-A tag.
 */
@RunWith(RobolectricTestRunner.class)
public class NFCReaderActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  @Test
  public void aTagHeldToTheReaderShowsItsId() throws Exception {
    ShadowNfcAdapter.setNfcHardwareExists(true);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    ActivityController<NFCReaderActivity> controller = Robolectric.buildActivity(NFCReaderActivity.class).setup();
    Bundle nfcA = new Bundle();
    nfcA.putShort("sak", (short) 0x08);
    nfcA.putByteArray("atqa", new byte[]{0x04, 0x00});
    Tag tag = Tag.createMockTag(new byte[]{0x04, (byte) 0xA2, 0x1F, 0x7C}, new int[]{1}, new Bundle[]{nfcA}, 0L);

    controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
    for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }

    assertEquals("NFC tag id: 04:A2:1F:7C", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void withoutNfcTheReaderClosesWithStatus9() {
    ShadowNfcAdapter.setNfcHardwareExists(false);

    NFCReaderActivity reader = Robolectric.buildActivity(NFCReaderActivity.class).setup().get();

    assertEquals("NFC is not supported on this device.", ShadowToast.getTextOfLatestToast());
    assertTrue(reader.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(reader).getResultCode());
    assertEquals("9", shadowOf(reader).getResultIntent().getStringExtra("Status"));
  }

  @Test
  public void pausingTheReaderWithoutTheNetworkCheckShowsNoError() {
    ShadowNfcAdapter.setNfcHardwareExists(true);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    ActivityController<NFCReaderActivity> controller = Robolectric.buildActivity(NFCReaderActivity.class).setup();

    controller.pause();

    assertNull(ShadowToast.getTextOfLatestToast());
  }
}

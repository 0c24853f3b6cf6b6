package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The logging helpers log the failure they are handed, whatever its message. */
@RunWith(RobolectricTestRunner.class)
public class MiscUtilsTest {

  @Test
  public void anErrorWithoutAMessageIsLogged() {
    // As AgentDbHandler.getRandomNewsText hands on the NullPointerException of a closed database.
    MiscUtils.logPrefixedError("[getRandomNewsText]::", "SQL LITE ER", new NullPointerException());

    assertEquals("[getRandomNewsText]::null", ShadowLog.getLogsForTag("SQL LITE ER").get(0).msg);
  }
}

/*
 * Feeds RabbitMqHandler the same PAYOUT UPDATE message twice and checks the till row it changes.
 * The till is inserted first, so the message's CO, BRANCH, TILLNO and CASHUPNO find it. The
 * handler gets a channel that needs no broker, and processDelivery is called directly, once per
 * copy.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Delivery;
import com.rabbitmq.client.Envelope;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The queue's server messages, as the handler applies them to the local tables. */
@RunWith(RobolectricTestRunner.class)
public class RabbitMqHandlerTest {
  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  @Test
  public void aPayoutUpdateSentTwiceIsCountedInTheTillOnce() {
    Context context = RuntimeEnvironment.getApplication();
    HubDatabase db = HubDatabase.getInstance(context);
    // The till's title, subtitle, label and startTime are the values the message carries as CO,
    // BRANCH, TILLNO and CASHUPNO; findTillMaster below takes them in the order title, startTime,
    // subtitle, label.
    RecordEntry till = new RecordEntry();
    till.title = "01";
    till.subtitle = "001";
    till.label = "T1";
    till.startTime = 61;
    till.status = "O";
    till.closingFloat = 500;
    db.insertTillMaster(till);
    RabbitMqHandler handler = new RabbitMqHandler(context);
    // A dynamic proxy of Channel whose handler returns null for any method, so whatever the
    // handler calls on the channel after a delivery reaches no broker.
    handler.channel = Proxy.newProxyInstance(Channel.class.getClassLoader(), new Class<?>[] {Channel.class}, (proxy, method, args) -> null);
    byte[] update = ("{\"task\": \"PAYOUT\", \"action_type\": \"UPDATE\", \"RESULT\": [{\"CO\": \"01\", \"BRANCH\": \"001\", "
        + "\"TILLNO\": \"T1\", \"CASHUPNO\": 61, \"TXTP\": \"POSDBP\", \"DOCNO\": \"P1\", \"AMOUNT\": 25}]}").getBytes(StandardCharsets.UTF_8);

    // The two deliveries carry identical bytes and differ only in their delivery tags, 1 and 2.
    handler.processDelivery(new Delivery(new Envelope(1, false, "", ""), null, update));
    handler.processDelivery(new Delivery(new Envelope(2, false, "", ""), null, update));

    RecordEntry after = db.findTillMaster("01", 61, "001", "T1");
    // Counted once, the payout of 25 takes the 500 closing float down to 475; had the second copy
    // counted too, they would read 50 and 450.
    assertEquals(25.0, after.payouts, 0.001);
    assertEquals(475.0, after.closingFloat, 0.001);
  }
}

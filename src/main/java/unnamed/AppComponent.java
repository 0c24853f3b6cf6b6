/*
 * Packs many unrelated roles into one class: each constructor sets the type byte and fills the
 * three untyped slots, and each method casts those slots back to the objects its role needs. The
 * roles include an RFC 822 style date parser that reads text in first through a ParsePosition in
 * second, a Content-Type parser, a loader built on a single-thread executor, a reflective method
 * invoker, a store for arrived MQTT messages, an object pool, image header probing over a
 * ByteBuffer, a subtitle cue track, caption track setup, device-service binding and several UI and
 * upload callbacks. A method only works on an instance built for its own role; otherwise the casts
 * fail with ClassCastException. The parser methods share one cursor, so their call order decides
 * what each one reads.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Button;

import com.bumptech.glide.load.ImageHeaderParser;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public class AppComponent implements LoaderErrorSource, ErrorListener, ResultListener, ComponentViews, ObjectPool, ImageSource, CueTrack, ValueSource, RequestHandler {
   public static AppComponent instance;
   /**
    * The three retry constants pass the same time argument and differ only in their first
    * argument: 0, 2 and 3.
    */
   public static final RetryAction RETRY = new RetryAction(0, -9223372036854775807L);
   public static final RetryAction DONT_RETRY = new RetryAction(2, -9223372036854775807L);
   public static final RetryAction DONT_RETRY_FATAL = new RetryAction(3, -9223372036854775807L);
   // Selects which role this instance plays; the three slots below hold that role's state.
   public byte type;
   /**
    * What each slot holds depends on the role. In the date parser, first is the input text, second
    * the ParsePosition cursor and third the date converter. In the loader, first is the executor,
    * second the running task and third a fatal IOException. In the cue track, first is the cue
    * list, second the start/end pairs and third the sorted times.
    */
   public Object third;
   public Object first;
   public Object second;

   /**
    * With type 7 this parses a Content-Type string into the slots. Any other type ignores parsing,
    * builds a loader thread named after the text and ends up with type 1. Every failure is
    * rethrown unchecked through sneakyThrow.
    */
   public AppComponent(String text, byte type) {
      try {
         this.type = type;
         switch (type) {
            case 7:
               {
                  // Each token must have the expected kind: -1 marks a word token, and the
                  // separator must be '/'. For "text/plain; charset=utf-8", first becomes "text"
                  // and second becomes "plain". The rest of the string is then left for the
                  // parameters.
                  ContentTypeTokenizer tokenizer = new ContentTypeTokenizer(text);
                  ContentTypeToken primaryToken = tokenizer.next('\0', false);
                  String primaryType = primaryToken.value;
                  if (primaryToken.kind != -1) {
                     throw new ContentTypeException(Texts.concat("In Content-Type string <", text, ">, expected MIME type, got ", primaryType));
                  }
                  first = primaryType;
                  ContentTypeToken slashToken = tokenizer.next('\0', false);
                  if ((char) slashToken.kind != '/') {
                     throw new ContentTypeException(TextBuilders.start("In Content-Type string <", text, ">, expected '/', got ").append(slashToken.value)
                           .toString());
                  }
                  ContentTypeToken subToken = tokenizer.next('\0', false);
                  String subType = subToken.value;
                  if (subToken.kind != -1) {
                     throw new ContentTypeException(Texts.concat("In Content-Type string <", text, ">, expected MIME subtype, got ", subType));
                  }
                  second = subType;
                  String parameters;
                  // The parameters are the rest of the string from the tokenizer's position
                  // onward. third stays null when nothing follows the subtype, and toString relies
                  // on that null check.
                  if (tokenizer.position >= text.length()) {
                     parameters = null;
                  } else {
                     parameters = text.substring(tokenizer.position);
                  }
                  if (parameters != null) {
                     third = new ContentParameters(parameters);
                  }
                  return;
               }
            default:
               {
                  String threadName = "ExoPlayer:Loader:".concat(text);
                  String deviceInfo = MediaUtil.deviceInfo;
                  // The single-thread executor runs every load task in order on one thread named
                  // "ExoPlayer:Loader:" plus the text. releaseLoader later passes this executor to
                  // the releaser built here.
                  ExecutorService service = Executors.newSingleThreadExecutor(new NamedThreadFactory(threadName, (byte) 1));
                  ExecutorReleaser releaser = new ExecutorReleaser((byte) 23);
                  // Same state as the executor constructor
                  this.type = 1;
                  first = new LoaderExecutor(service, releaser);
                  return;
               }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Looks up a method through a publicly declared class. A non-public class makes it recurse to
    * the superclass, so a method declared only on a package-private class is found on the nearest
    * public ancestor or not at all. Returns null when the class is null, the method is missing or
    * the method is not public.
    */
   public static Method findMethod(Class clazz, String name, Class[] parameterTypes) {
      Method method = null;
      if (clazz != null) {
         int modifiers;
         try {
            // Non-public classes: look the method up on a public superclass instead
            if ((clazz.getModifiers() & 1) == 0) {
               return findMethod(clazz.getSuperclass(), name, parameterTypes);
            }
            // getMethod also finds inherited public methods. The check below still needs the
            // public modifier bit (1) on the method itself.
            method = clazz.getMethod(name, parameterTypes);
            modifiers = method.getModifiers();
         } catch (NoSuchMethodException e) {
            // method is still null here, so a missing method yields null rather than an exception.
            return method;
         }
         if ((modifiers & 1) != 0) {
            return method;
         }
      }
      return null;
   }

   private final void ignoreComplete() {}

   private final void ignoreStart() {}

   private final void ignoreSubscription(CancelHandle handle) {}

   /**
    * Rebuilds a queue from SharedPreferences: the deque in second is cleared and refilled under
    * its own lock, so other code synchronizing on it never sees a half-loaded queue.
    */
   public static AppComponent createQueue(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
      AppComponent queue = new AppComponent(preferences, executor);
      synchronized ((ArrayDeque) queue.second) {
         ((ArrayDeque) queue.second).clear();
         String stored = ((SharedPreferences) queue.first).getString("topic_operation_queue", "");
         // A stored value without a comma is not loaded at all, so a single item saved without a
         // separator is dropped and the queue stays empty.
         if (TextUtils.isEmpty(stored) || !stored.contains(",")) {
            return queue;
         }
         // Splitting with limit -1 keeps empty trailing fields. For "a,b," the items are "a", "b"
         // and "", and the empty one is skipped below, leaving a and b in order.
         String[] items = stored.split(",", -1);
         if (items.length == 0) {
            Log.e("FirebaseMessaging",
                  "Corrupted queue. Please check the queue contents and item separator provided");
         }
         for (String item : items) {
            if (!TextUtils.isEmpty(item)) {
               ((ArrayDeque) queue.second).add(item);
            }
         }
      }
      return queue;
   }

   /**
    * Creates one closed-caption output per format in first and stores it at the same index in the
    * outputs array in second. The array's size was fixed by the List constructor, so the format
    * list and the array stay the same length.
    */
   public void createCaptionTracks(TrackOutputFactory factory, TrackIdSource idSource) {
      SampleOutput[] outputs = (SampleOutput[]) second;
      for (int i = 0; i < outputs.length; i++) {
         // A new id is generated for each track before it is requested. Type 3 is passed to the
         // factory for every caption track, and the id source supplies both the track id and the
         // format id.
         idSource.generateNewId();
         idSource.checkInitialized();
         SampleOutput output = factory.track(idSource.trackId, 3);
         TrackFormat format = (TrackFormat) ((List) first).get(i);
         String mimeType = format.sampleMimeType;
         // Only CEA-608 and CEA-708 MIME types are accepted. Any other type fails the argument
         // check before the output is stored.
         Checks.checkArgumentWithMessage(mimeType, "Invalid closed caption MIME type provided: %s",
               "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType));
         TrackFormatBuilder builder = new TrackFormatBuilder();
         idSource.checkInitialized();
         builder.id = idSource.formatId;
         // The output format copies flags, language, channel and init data from the source format
         // and declares a transport-stream container.
         builder.containerMimeType = MimeTypeUtil.normalize("video/mp2t");
         builder.sampleMimeType = MimeTypeUtil.normalize(mimeType);
         builder.selectionFlags = format.selectionFlags;
         builder.language = format.language;
         builder.accessibilityChannel = format.accessibilityChannel;
         builder.initializationData = format.initializationData;
         FormatHelper.apply(builder, output);
         outputs[i] = output;
      }
   }

   /**
    * Counts stored rows for one client handle by querying only the messageId column. The cursor is
    * closed before the count is returned, but not if getCount throws.
    */
   public int countMessages(String clientHandle) {
      Cursor cursor = ((MessageDbHelper) second).getReadableDatabase()
            .query("MqttArrivedMessageTable", new String[]{"messageId"}, "clientHandle=?", new String[]{clientHandle}, null,
            null, null);
      int count = cursor.getCount();
      cursor.close();
      return count;
   }

   /**
    * Returns the character at the cursor and advances it by one. At the end of the text it returns
    * -1 and leaves the cursor where it is, so callers check for -1 before stepping back.
    */
   public int readChar() {
      ParsePosition position = (ParsePosition) second;
      int index = position.getIndex();
      String text = (String) first;
      if (index < text.length()) {
         char current = text.charAt(position.getIndex());
         position.setIndex(position.getIndex() + 1);
         return current;
      }
      return -1;
   }

   /**
    * Resolves the method named by second with the parameter types in third. When first holds a
    * return type, the method's return type must be assignable to it, or null is returned; a null
    * first skips that check.
    */
   public Method findMatchingMethod(Class clazz) {
      Method method = findMethod(clazz, (String) second, (Class[]) third);
      if (method != null) {
         Class returnType = (Class) first;
         if (returnType != null && !returnType.isAssignableFrom(method.getReturnType())) {
            return null;
         }
      }
      return method;
   }

   /**
    * Binds the device service on first use, then asks it over Binder for the small-screen service.
    * The result is a local implementation when one lives in this process, otherwise a proxy around
    * the returned binder; it is null when no service or binder is available or a RemoteException
    * occurs.
    */
   public SmallScreen getSmallScreenService() {
      try {
         if ((DeviceService) first == null) {
            // On SDK levels below 27, bindDeviceService only starts an asynchronous bindService
            // and does not set first itself, so this call can still see null and return null.
            bindDeviceService();
         }
         DeviceService service = (DeviceService) first;
         if (service != null) {
            DeviceServiceProxy proxy = (DeviceServiceProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            IBinder binder;
            try {
               data.writeInterfaceToken("com.topwise.cloudpos.aidl.AidlDeviceService");
               // Transaction code 36 is sent with the device service's interface token.
               // readException rethrows any error the remote side reported before the binder is
               // read, and both parcels are recycled in the finally block even when the call
               // fails.
               proxy.remote.transact(36, data, reply, 0);
               reply.readException();
               binder = reply.readStrongBinder();
            } finally {
               reply.recycle();
               data.recycle();
            }
            int code = SmallScreenStub.code;
            if (binder != null) {
               // queryLocalInterface returns the object itself when the service lives in this
               // process. That avoids wrapping a local object in a Binder proxy.
               IInterface local = binder.queryLocalInterface("com.topwise.cloudpos.aidl.smallscreen.AidlSmallScreen");
               if (local != null && local instanceof SmallScreen) {
                  return (SmallScreen) local;
               }
               SmallScreenProxy screenProxy = new SmallScreenProxy();
               screenProxy.remote = binder;
               return screenProxy;
            }
         }
         return null;
      } catch (RemoteException e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * True once a fatal loading error has been stored in third. startLoading clears it again.
    */
   public boolean hasIoError() {
      return (IOException) third != null;
   }

   /**
    * Finds and calls the matching method on the target. A missing or inaccessible method becomes
    * an AssertionError. Exceptions thrown by the method itself arrive wrapped in
    * InvocationTargetException and are rethrown unchanged through sneakyThrow, so callers see that
    * checked exception undeclared.
    */
   public Object invokeMethod(Object target, Object... args) {
      try {
         Method method = findMatchingMethod(target.getClass());
         if (method == null) {
            throw new AssertionError("Method " + (String) second + " not supported for object " + target);
         }
         try {
            return method.invoke(target, args);
         } catch (IllegalAccessException e) {
            AssertionError error = new AssertionError("Unexpectedly could not call: " + method);
            error.initCause(e);
            throw error;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Same lookup as invokeMethod, but a missing or inaccessible method does nothing. A
    * RuntimeException thrown by the method is unwrapped and rethrown; any other cause is wrapped
    * in an AssertionError.
    */
   public void invokeQuietly(Object target, Object... args) {
      try {
         Method method = findMatchingMethod(target.getClass());
         if (method == null) {
            return;
         }
         try {
            method.invoke(target, args);
         } catch (IllegalAccessException e) {
            // Inaccessible methods are ignored
         }
         return;
      } catch (InvocationTargetException e) {
         Throwable targetException = e.getTargetException();
         if (targetException instanceof RuntimeException) {
            throw (RuntimeException) targetException;
         }
         AssertionError error = new AssertionError("Unexpected exception");
         error.initCause(targetException);
         throw error;
      }
   }

   /**
    * Calls invokeMethod and unwraps the InvocationTargetException that it lets through. Runtime
    * causes surface directly, checked causes become AssertionError, and any other throwable passes
    * through unchanged.
    */
   public Object invokeOrRethrow(Object target, Object... args) {
      try {
         return invokeMethod(target, args);
      } catch (Throwable thrown) {
         if (thrown instanceof InvocationTargetException) {
            Throwable targetException = ((InvocationTargetException) thrown).getTargetException();
            if (targetException instanceof RuntimeException) {
               throw (RuntimeException) targetException;
            }
            AssertionError error = new AssertionError("Unexpected exception");
            error.initCause(targetException);
            throw error;
         }
         throw sneakyThrow(thrown);
      }
   }

   public boolean isLoading() {
      return (LoadTask) second != null;
   }

   /**
    * Checks the last two digits of an hhmm value: 130 passes because 30 < 60, while 175 fails.
    */
   public boolean isValidMinutes(int value) {
      return value % 100 < 60;
   }

   /**
    * Parses a full date starting at the cursor and returns null instead of throwing. The starting
    * index is saved first so that a failure can restore it.
    */
   public Date parseDate() {
      ParsePosition position = (ParsePosition) second;
      int index = position.getIndex();
      try {
         return parseDateTime();
      } catch (Exception e) {
         LevelLogger logger = MailDateParser.LOGGER;
         Level level = Level.FINE;
         if (logger.isLoggable(level)) {
            StringBuilder builder = new StringBuilder("Bad date: '");
            logger.log(level, TextBuilders.finish((String) first, "'", builder), e);
         }
         // On failure, the error index records where parsing stopped, and the cursor goes back to
         // where this call began so the caller can try another format.
         position.setErrorIndex(position.getIndex());
         position.setIndex(index);
         return null;
      }
   }

   /**
    * Reads between minDigits and maxDigits ASCII digits and returns their decimal value. For
    * example, "0930" with (4, 4) gives 930.
    */
   public int readDigits(int minDigits, int maxDigits, boolean allowMore) throws ParseException {
      ParsePosition position = (ParsePosition) second;
      int count = 0;
      int value = 0;
      for (; count < maxDigits && peekDigit(); count++) {
         int shifted = value * 10;
         int next = readChar();
         int digit;
         if (48 <= next && next <= 57) {
            digit = Character.digit((char) next, 10);
         } else {
            if (next != -1) {
               position.setIndex(position.getIndex() - 1);
            }
            digit = -1;
         }
         value = shifted + digit;
      }
      // Fails when there are too few digits, or when exactly maxDigits were read, more are not
      // allowed and another digit follows. "123" with (2, 2, false) reads 12, sees the 3 and
      // fails. The cursor is rewound by the number of digits read, so the error points at the
      // start of the number.
      if (count < minDigits || count == maxDigits && !allowMore && peekDigit()) {
         position.setIndex(position.getIndex() - count);
         // The message says "2" when the minimum and maximum are equal, and "between 1 and 2"
         // otherwise.
         String expected = minDigits == maxDigits ? Integer.toString(minDigits) : TextBuilders.between("between ", minDigits, maxDigits, " and ");
         throw new ParseException(TextConcat.of("Invalid input: expected ", expected, " ASCII digits"), position.getIndex());
      }
      return value;
   }

   public void expect(char expected) throws ParseException {
      if (!consumeChar(expected)) {
         throw new ParseException("Invalid input: expected '" + expected + "'", ((ParsePosition) second).getIndex());
      }
   }

   /**
    * The day of month may follow optional folding white space and has one or two digits, so both
    * "5" and "05" give 5.
    */
   public int readDay() throws ParseException {
      skipFws();
      return readDigits(1, 2, false);
   }

   public void expectFws() throws ParseException {
      if (!skipFws()) {
         throw new ParseException("Invalid input: expected FWS", ((ParsePosition) second).getIndex());
      }
   }

   public void expectFwsBeforeZone() throws ParseException {
      expectFws();
   }

   public void expectFwsInDate() throws ParseException {
      expectFws();
   }

   public int readHours() throws ParseException {
      return readDigits(2, 2, false);
   }

   public int readMinutes() throws ParseException {
      return readDigits(2, 2, false);
   }

   /**
    * An optional day name is read only when the next character is not a digit; otherwise it
    * returns -1. A name is an initial letter plus two lowercase letters and a comma, mapped to
    * Sun=1, Mon=2, Tue=3, Wed=4, Thu=5, Fri=6 and Sat=7. For example, "Thu," returns 5.
    */
   public int readDayName() throws ParseException {
      if (!peekDigit()) {
         skipFws();
         ParsePosition position = (ParsePosition) second;
         int initial = readChar();
         if (initial == -1) {
            throw new ParseException("Invalid day-name", position.getIndex());
         }
         int day = 1;
         if (initial != 70) {
            if (initial != 77) {
               if (initial != 87) {
                  if (initial == 83) {
                     if (consumePair('u', 'n')) {
                        expect(',');
                        return day;
                     }
                     if (consumePair('a', 't')) {
                        day = 7;
                        expect(',');
                        return day;
                     }
                  } else if (initial == 84) {
                     if (consumePair('u', 'e')) {
                        day = 3;
                        expect(',');
                        return day;
                     }
                     if (consumePair('h', 'u')) {
                        day = 5;
                        expect(',');
                        return day;
                     }
                  }
               } else if (consumePair('e', 'd')) {
                  day = 4;
                  expect(',');
                  return day;
               }
            } else if (consumePair('o', 'n')) {
               day = 2;
               expect(',');
               return day;
            }
         } else if (consumePair('r', 'i')) {
            day = 6;
            expect(',');
            return day;
         }
         // Only the initial letter has been consumed at this point, because consumePair undoes its
         // own partial match. Stepping back one character leaves the error index at the start of
         // the name.
         position.setIndex(position.getIndex() - 1);
         throw new ParseException("Invalid day-name", position.getIndex());
      }
      return -1;
   }

   public int readSeconds() throws ParseException {
      return readDigits(2, 2, false);
   }

   @Override
   public void onPrepare() {
      byte currentType = this.type;
   }

   /**
    * Reads a year of four to eight digits. Years below 1900 are rejected: the cursor goes back
    * four characters and then past any '0' characters before it, so the error index points at the
    * leading zeros.
    */
   public int readYear() throws ParseException {
      ParsePosition position = (ParsePosition) second;
      int year = readDigits(4, 8, false);
      if (year >= 1900) {
         return year;
      }
      position.setIndex(position.getIndex() - 4);
      while (((String) first).charAt(position.getIndex() - 1) == '0') {
         position.setIndex(position.getIndex() - 1);
      }
      throw new ParseException("Invalid year", position.getIndex());
   }

   @Override
   public boolean release(Object o) {
      if (o instanceof PooledObject) {
         ((PooledObject) o).getReleaseState().released = true;
      }
      ((PoolResetter) second).reset(o);
      return ((SimplePool) third).release(o);
   }

   public int readZone() throws ParseException {
      return readNumericZone();
   }

   @Override
   public int indexOfTime(long timeUs) {
      long[] times = (long[]) third;
      int index = MediaUtil.ceilIndex(times, timeUs, false);
      if (index < times.length) {
         return index;
      }
      return -1;
   }

   /**
    * Parses a zone written as a sign plus four digits into minutes. readDigits is allowed to
    * accept a longer run of digits here. A missing sign or a minutes part of 60 or more fails; in
    * that case the cursor goes back over the sign and four digits so the error points at the sign.
    */
   public int readNumericZone() throws ParseException {
      ParsePosition position = (ParsePosition) second;
      int sign = readChar();
      int negative = -1;
      if (sign != 43 && sign != 45) {
         if (sign != -1) {
            position.setIndex(position.getIndex() - 1);
         }
         throw new ParseException("Invalid zone", position.getIndex());
      }
      int offset = readDigits(4, 4, true);
      if (!isValidMinutes(offset)) {
         position.setIndex(position.getIndex() - 5);
         throw new ParseException("Invalid zone", position.getIndex());
      }
      // A '+' sign gives the multiplier -1 and a '-' sign gives +1. For "+0130": offset is 130,
      // hoursInMinutes is 60, and the result is (30 + 60) * -1 = -90.
      int multiplier = sign != 43 ? 1 : negative;
      int hoursInMinutes = offset / 100 * 60;
      return (offset % 100 + hoursInMinutes) * multiplier;
   }

   @Override
   public void maybeThrowError() {
      try {
         IOException fatalError = (IOException) third;
         if (fatalError != null) {
            throw fatalError;
         }
         LoadTask task = (LoadTask) second;
         if (task != null) {
            int minRetryCount = task.minRetryCount;
            IOException currentError = task.currentError;
            if (currentError != null && task.errorCount > minRetryCount) {
               throw currentError;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Looks at the character under the cursor without consuming it. It is false at the end of the
    * text.
    */
   public boolean peekDigit() {
      ParsePosition position = (ParsePosition) second;
      int index = position.getIndex();
      String text = (String) first;
      return index < text.length() && '0' <= text.charAt(position.getIndex()) && text.charAt(position.getIndex()) <= '9';
   }

   @Override
   public long getEventTime(int index) {
      long[] times = (long[]) third;
      Checks.checkArgument(index >= 0);
      Checks.checkArgument(index < times.length);
      return times[index];
   }

   /**
    * Space, tab and carriage return count as white space. A lone '\r' is not enough for skipFws,
    * which also needs the following '\n'.
    */
   public boolean peekWhitespace() {
      ParsePosition position = (ParsePosition) second;
      int index = position.getIndex();
      String text = (String) first;
      return index < text.length() && (text.charAt(position.getIndex()) == ' ' || text.charAt(position.getIndex()) == '\t'
            || text.charAt(position.getIndex()) == '\r');
   }

   @Override
   public ConfigView getConfigView() {
      return (ConfigComponent) second;
   }

   /**
    * The write lock makes the name map and the id map change together, so readers holding the read
    * lock never find an entry in one map and not the other. A duplicate name or id replaces the
    * earlier entry.
    */
   public void register(RegisteredEntry entry) {
      EntryDescriptor descriptor = entry.descriptor;
      ReentrantReadWriteLock lock = (ReentrantReadWriteLock) first;
      lock.writeLock().lock();
      try {
         ((HashMap) second).put(descriptor.name, entry);
         ((HashMap) third).put(((EntrySpec) descriptor.spec).id, entry);
      } finally {
         lock.writeLock().unlock();
      }
   }

   @Override
   public void onSuccess(Object o) {
      switch (type) {
         case 3:
            {
               StringBuilder receipt = (StringBuilder) o;
               ResultCallback callback = (ResultCallback) second;
               AuthActivity activity = (AuthActivity) third;
               // showProgress("", false) runs first, whatever the outcome. Later exceptions are
               // passed to the callback instead of escaping.
               activity.mainActivity.dialogs.showProgress("", false);
               try {
                  if (receipt != null && !receipt.toString().isEmpty()) {
                     activity.printer.print(activity.mainActivity, ((PrintRequest) first).printerId, receipt, new PrintResultAdapter(callback, (byte) 2));
                  } else {
                     // When the receipt is null or empty, the callback receives a synthetic
                     // response instead: key 0 is "0" and key 1 is "Nothing to print".
                     SparseArray array = new SparseArray<>();
                     array.put(0, "0");
                     array.put(1, "Nothing to print");
                     callback.onResult(array);
                  }
               } catch (Exception e) {
                  callback.onFailure(e);
               }
               return;
            }
         default:
            {
               SparseArray response = (SparseArray) o;
               String appId = (String) third;
               MyAppActivity activity = (MyAppActivity) first;
               activity.dialogs.showProgress("", false);
               try {
                  // Response keys: 5 holds the details, 9 the download URL, 2 the latest version
                  // and 3 the summary. When the latest version is empty, or yields 0 after its
                  // dots are removed, nothing is shown.
                  String details = Values.getString(response, 5);
                  String downloadUrl = Values.getString(response, 9);
                  String latestVersion = Values.getString(response, 2);
                  if (!latestVersion.isEmpty()) {
                     String summary = Values.getString(response, 3);
                     // Versions are compared by removing the dots and reading the digits as an
                     // int. "2.1.0" becomes 210, which is then compared with the app's own version
                     // read the same way.
                     int latest = Values.toInt(latestVersion.replaceAll("\\.", ""));
                     if (latest != 0) {
                        int current = Values.toInt(AppInfo.version.replaceAll("\\.", ""));
                        ArrayList releases = ((UpdateDatabase) second).findReleases(appId, latestVersion);
                        // When the database holds no release for this version but the response
                        // gives a URL, a release is made from the response. This gives the prompt
                        // something to offer.
                        if (releases.isEmpty() && !downloadUrl.isEmpty()) {
                           ReleaseInfo release = new ReleaseInfo();
                           release.appId = appId;
                           release.version = latestVersion;
                           release.downloadUrl = downloadUrl;
                           releases.add(release);
                        }
                        // The prompt is posted to the dialogs' handler rather than shown directly.
                        // The else branch shows the up-to-date message with the current version.
                        if (latest > current) {
                           String message = "New Version Is Available <b>" + latestVersion
                                 + "</b>.<br/><br/><br/><b>NOTE: Google Is Recommended!</b>";
                           DialogHelper dialogs = activity.dialogs;
                           UpdateDatabase database = (UpdateDatabase) second;
                           String packageId = (String) third;
                           ResultLauncher launcher = activity.launcher;
                           ActivityAction action = new ActivityAction(activity, (byte) 23);
                           dialogs.handler.post(new UpdatePromptTask(dialogs, releases, activity, summary, launcher, action, packageId, details, database, message));
                        } else {
                           activity.dialogs.showMessage("You Are Up To Date!<br/><h3>" + AppInfo.version + "</h3>");
                        }
                     }
                  }
               } catch (Exception e) {
                  activity.dialogs.showError(e.getMessage());
               }
               return;
            }
      }
   }

   /**
    * Cancels any running task, queues the optional callback on the executor and only then hands
    * the executor to the releaser. The callback is queued behind the work already on the executor.
    */
   public void releaseLoader(ReleaseCallback callback) {
      LoaderExecutor executor = (LoaderExecutor) first;
      LoadTask task = (LoadTask) second;
      if (task != null) {
         task.cancel(true);
      }
      if (callback != null) {
         executor.execute(new ReleaseRunnable(callback, (byte) 21));
      }
      ((ExecutorReleaser) executor.releaser).accept(executor.executor);
   }

   @Override
   public void onSubscribe(CancelHandle handle) {
      // Only the print role (type 3) keeps the handle, adding it to the activity's subscriptions;
      // every other role drops it.
      switch (this.type) {
         case 3:
            {
               ((AuthActivity) third).subscriptions.add(handle);
               return;
            }
         default:
            return;
      }
   }

   /**
    * getClass is used as a null check on the kind. A kind whose type is not "multipart" is
    * reported through ArgumentErrors and is not stored.
    */
   public void setMultipartType(MediaKind kind) {
      kind.getClass();
      if (kind.type.equals("multipart")) {
         second = kind;
         return;
      }
      ArgumentErrors.raise("multipart != ", kind);
   }

   @Override
   public Object acquire() {
      Object o = ((SimplePool) third).acquire();
      if (o == null) {
         o = ((PoolFactory) first).create();
         if (Log.isLoggable("FactoryPools", 2)) {
            Log.v("FactoryPools", "Created new " + String.valueOf(o.getClass()));
         }
      }
      if (o instanceof PooledObject) {
         ((PooledObject) o).getReleaseState().released = false;
      }
      return o;
   }

   /**
    * Consumes one character when it equals either argument, trying expected first. It returns
    * false without moving the cursor otherwise.
    */
   public boolean peekEitherChar(char expected, char alternative) {
      return consumeChar(expected) || consumeChar(alternative);
   }

   /**
    * On SDK 27 and above, the service binder is fetched at once through reflection on
    * android.os.ServiceManager.getService and stored in first; first is null when the lookup
    * fails. Older versions bind to the service package instead, and the connection in third
    * receives the result later.
    */
   public void bindDeviceService() {
      int sdk = Build.VERSION.SDK_INT;
      Context context = (Context) second;
      if (sdk >= 27) {
         DeviceService service = null;
         IBinder binder;
         try {
            Class managerClass = context.getClassLoader().loadClass("android.os.ServiceManager");
            binder = (IBinder) managerClass.getMethod("getService", String.class).invoke(managerClass, "topwise_cloudpos_device_service");
         } catch (Exception e) {
            e.printStackTrace();
            binder = null;
         }
         int code = DeviceServiceStub.code;
         // A binder from this process is used as is; otherwise a proxy wraps it for cross-process
         // calls.
         if (binder != null) {
            IInterface local = binder.queryLocalInterface("com.topwise.cloudpos.aidl.AidlDeviceService");
            if (local != null && local instanceof DeviceService) {
               service = (DeviceService) local;
            } else {
               DeviceServiceProxy proxy = new DeviceServiceProxy();
               service = proxy;
               proxy.remote = binder;
            }
         }
         first = service;
      } else {
         Log.i("DeviceServiceManager", "bindDeviceService");
         Intent intent = new Intent();
         intent.setAction("topwise_cloudpos_device_service");
         intent.setClassName("com.android.topwise.topusdkservice",
               "com.android.topwise.topusdkservice.service.DeviceService");
         try {
            // Flag 1 is Context.BIND_AUTO_CREATE. bindService returns only whether the bind
            // request was accepted, not the service itself.
            Log.i("DeviceServiceManager", "bindResult = " + context.bindService(intent, (DeviceServiceConnection) third, 1));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Matches two characters, each in either given form. When the first matches but the second does
    * not, the first is given back, so the cursor is unchanged on any failure.
    */
   public boolean matchesPairs(char first, char firstAlternative, char second, char secondAlternative) {
      if (peekEitherChar(first, firstAlternative)) {
         if (peekEitherChar(second, secondAlternative)) {
            return true;
         }
         ParsePosition position = (ParsePosition) this.second;
         position.setIndex(position.getIndex() - 1);
      }
      return false;
   }

   @Override
   public int getImageOrientation() {
      ArrayList parsers = (ArrayList) second;
      ByteBuffer buffer = BufferUtil.rewind((ByteBuffer) first);
      BytePool pool = (BytePool) third;
      if (buffer != null) {
         int size = parsers.size();
         for (int i = 0; i < size; i++) {
            HeaderParser parser = (HeaderParser) parsers.get(i);
            int orientation;
            // The finally block resets the position to 0 after every parser, even one that throws,
            // so the next parser reads from the start.
            try {
               orientation = parser.getOrientation(buffer, pool);
            } finally {
               ((Buffer) buffer).position(0);
            }
            if (orientation != -1) {
               return orientation;
            }
         }
      }
      return -1;
   }

   /**
    * Consumes the character under the cursor only when it equals expected. This is the basic step
    * that the pair, either-char and white-space helpers build on.
    */
   public boolean consumeChar(char expected) {
      ParsePosition position = (ParsePosition) second;
      int index = position.getIndex();
      String text = (String) first;
      if (index < text.length() && text.charAt(position.getIndex()) == expected) {
         position.setIndex(position.getIndex() + 1);
         return true;
      }
      return false;
   }

   @Override
   public List getCues(long timeUs) {
      List entries = (List) first;
      ArrayList cues = new ArrayList<>();
      ArrayList unpositioned = new ArrayList<>();
      int i = 0;
      for (int entryIndex = 0; entryIndex < entries.size(); entryIndex++) {
         long[] times = (long[]) second;
         int timeIndex = entryIndex * 2;
         if (times[timeIndex] <= timeUs) {
            timeIndex++;
            if (timeUs < times[timeIndex]) {
               TimedCue entry = (TimedCue) entries.get(entryIndex);
               CueInfo cue = entry.cue;
               // A line of -Float.MAX_VALUE marks a cue that has no line position of its own.
               if (cue.line == -3.4028235E38F) {
                  unpositioned.add(entry);
               } else {
                  cues.add(cue);
               }
            }
         }
      }
      // Cues without a line position are stacked from the bottom in order
      Collections.sort(unpositioned, new CueOrderComparator((byte) 21));
      for (; i < unpositioned.size(); i++) {
         CueInfoBuilder builder = ((TimedCue) unpositioned.get(i)).cue.buildUpon();
         // After sorting, the first unpositioned cue gets line -1 and the next -2, and each gets
         // line type 1. For example, two overlapping unpositioned cues end up on lines -1 and -2.
         builder.line = -1 - i;
         builder.lineType = 1;
         cues.add(builder.build());
      }
      return cues;
   }

   /**
    * Skips folding white space and reports whether any was found. A single space that is not
    * followed by more white space is the quick path. Otherwise the cursor starts over: spaces then
    * any number of CRLF-plus-spaces groups, or a CRLF followed by spaces. A CRLF without following
    * spaces fails, and the cursor is restored to where the full check began.
    */
   public boolean skipFws() {
      ParsePosition position = (ParsePosition) second;
      if (consumeChar(' ')) {
         if (!peekWhitespace()) {
            return true;
         }
         // Stepping back over the consumed space lets the full check below see it as part of a
         // longer run.
         position.setIndex(position.getIndex() - 1);
      } else if (!peekWhitespace()) {
         return false;
      }
      int index = position.getIndex();
      if (skipSpaces()) {
         while (consumePair('\r', '\n')) {
            if (!skipSpaces()) {
               position.setIndex(index);
               return false;
            }
         }
      } else if (!consumePair('\r', '\n') || !skipSpaces()) {
         position.setIndex(index);
         return false;
      }
      return true;
   }

   @Override
   public int size() {
      return ((long[]) third).length;
   }

   /**
    * Consumes two exact characters in order. A half match is undone, so the cursor moves either by
    * two or not at all.
    */
   public boolean consumePair(char first, char second) {
      if (consumeChar(first)) {
         if (consumeChar(second)) {
            return true;
         }
         ParsePosition position = (ParsePosition) this.second;
         position.setIndex(position.getIndex() - 1);
      }
      return false;
   }

   @Override
   public void onResponse(int status, Throwable error, byte[] body) {
      UploadClient client = (UploadClient) first;
      client.checkOnWorkerThread();
      QueuedUpload upload = (QueuedUpload) third;
      UploadOutcome outcome;
      resolved: {
         failed: {
            if (status != 200 && status != 204) {
               if (status != 304) {
                  break failed;
               }
               status = 304;
            }
            if (error == null) {
               MeasurementLogger logger = ((MeasurementHost) client.host).logger;
               MeasurementHost.checkInitialized(logger);
               logger.verbose.log("[sgtm] Upload succeeded for row_id", upload.rowId);
               outcome = UploadOutcome.SUCCESS;
               break resolved;
            }
         }
         MeasurementLogger logger = ((MeasurementHost) client.host).logger;
         MeasurementHost.checkInitialized(logger);
         logger.warning.log("[sgtm] Upload failed for row_id. response, exception", upload.rowId, status, error);
         if (Arrays.asList(((String) MeasurementFlags.backoffCodes.get(null)).split(",")).contains(String.valueOf(status))) {
            outcome = UploadOutcome.BACKOFF;
         } else {
            outcome = UploadOutcome.FAILURE;
         }
      }
      // The outcome is reported to the service bridge first, and only then stored in the shared
      // reference. notifyAll runs under the reference's monitor, so a thread waiting on it wakes
      // after the status has been queued.
      AtomicReference reference = (AtomicReference) second;
      ServiceBridge bridge = ((MeasurementHost) client.host).getServiceBridge();
      long rowId = upload.rowId;
      UploadResult result = new UploadResult(outcome.code, rowId, upload.uploadKey);
      bridge.checkOnWorkerThread();
      bridge.checkInitialized();
      AppSnapshot snapshot = bridge.getAppSnapshot(true);
      bridge.runWhenConnected(new ReportStatusTask(bridge, snapshot, result, (byte) 20, false));
      MeasurementLogger logger = ((MeasurementHost) client.host).logger;
      MeasurementHost.checkInitialized(logger);
      logger.verbose.log("[sgtm] Updated status for row_id", rowId, outcome);
      synchronized (reference) {
         reference.set(outcome);
         reference.notifyAll();
      }
   }

   /**
    * Consumes every space and tab in a row and reports whether at least one was consumed.
    */
   public boolean skipSpaces() {
      ParsePosition position = (ParsePosition) second;
      int index = position.getIndex();
      while (peekEitherChar(' ', '\t')) {}
      return position.getIndex() > index;
   }

   @Override
   public void onResult(SparseArray response) {
      String status = Values.getString(response, 0);
      String message = Values.getString(response, 1);
      String value = Values.getString(response, 2);
      if (status.equalsIgnoreCase("0")) {
         ((NoImeEditText) first).setText(value);
         ((Button) second).performClick();
         return;
      }
      ((AuthActivity) third).dialogs.showError(message);
   }

   /**
    * Starts one load task on the calling thread's looper. getClass makes a thread without a looper
    * fail with NullPointerException. The fatal error is cleared first, and the state check fails
    * if a task is already running.
    */
   public void startLoading(LoadJob job, LoadCallback callback, int retryCount) {
      Looper looper = Looper.myLooper();
      looper.getClass();
      third = null;
      long elapsedRealtime = SystemClock.elapsedRealtime();
      LoadTask task = new LoadTask(this, looper, job, callback, retryCount, elapsedRealtime);
      Checks.checkState((LoadTask) second == null);
      second = task;
      task.start();
   }

   @Override
   public void onError(Throwable e) {
      switch (type) {
         case 3:
            ((ResultCallback) second).onFailure(e);
            return;
         default:
            ((MyAppActivity) first).dialogs.showError(e.getMessage());
            return;
      }
   }

   /**
    * Builds the payload from the boundary, the media type and an immutable copy of the parts. An
    * empty part list is reported through StateErrors instead.
    */
   public MultipartPayload buildMultipart() {
      ArrayList parts = (ArrayList) third;
      if (!parts.isEmpty()) {
         return new MultipartPayload((ByteToken) first, (MediaKind) second, ImmutableLists.copyOf(parts));
      }
      StateErrors.raise("Multipart body must have at least one part.");
      return null;
   }

   /**
    * Stores one arrived message under a new random UUID and returns that id so the message can be
    * found later. insertOrThrow throws on a database error, so no id is returned for a row that
    * was not written.
    */
   public String storeArrived(String clientHandle, String topic, MqttMessage message) {
      message.toString();
      byte[] payload = message.getPayload();
      int qos = message.getQos();
      boolean retained = message.isRetained();
      boolean duplicate = message.isDuplicate();
      ContentValues values = new ContentValues();
      String messageId = UUID.randomUUID().toString();
      values.put("messageId", messageId);
      values.put("clientHandle", clientHandle);
      values.put("destinationName", topic);
      values.put("payload", payload);
      values.put("qos", Integer.valueOf(qos));
      values.put("retained", Boolean.valueOf(retained));
      values.put("duplicate", Boolean.valueOf(duplicate));
      // The timestamp is the wall-clock time of storing, not the time the message was sent.
      values.put("mtimestamp", Long.valueOf(System.currentTimeMillis()));
      ((SQLiteDatabase) first).insertOrThrow("MqttArrivedMessageTable", null, values);
      countMessages(clientHandle);
      return messageId;
   }

   @Override
   public Bitmap decodeBitmap(BitmapFactory.Options options) {
      ByteBuffer buffer = BufferUtil.rewind((ByteBuffer) first);
      return BitmapDecoding.decode(new BufferInputStream(buffer), options, this);
   }

   // RFC 822 style date: [day-name ","] day month year hour ":" minute [":" second] zone
   public Date parseDateTime() throws ParseException {
      // The steps must run in this order because every reader advances the same cursor: day name,
      // day, month, year, time and zone.
      int dayName = readDayName();
      int day = readDay();
      expectFwsInDate();
      // A LenientDateReader also accepts month names in other letter cases, such as "jan" or
      // "JAN". The strict path accepts only a capital initial followed by lowercase letters.
      boolean lenient = this instanceof LenientDateReader;
      ParsePosition position = (ParsePosition) second;
      // The month is chosen by its initial letter and then confirmed by the remaining letters. The
      // labeled breaks act as jumps: each labeled block that ends falls through to the letter
      // checks of its own initial.
      int initial = readChar();
      int month = 1;
      parsed: {
         matched: {
            invalidMonth: {
               startsWithA: {
                  startsWithD: {
                     startsWithF: {
                        startsWithJ: {
                           startsWithM: {
                              startsWithN: {
                                 startsWithO: {
                                    switch (initial) {
                                       case -1:
                                          throw new ParseException("Invalid month", position.getIndex());
                                       case 65:
                                          break startsWithA;
                                       case 68:
                                          break startsWithD;
                                       case 70:
                                          break startsWithF;
                                       case 74:
                                          break startsWithJ;
                                       case 77:
                                          break startsWithM;
                                       case 78:
                                          break startsWithN;
                                       case 79:
                                          break startsWithO;
                                       case 83:
                                          break;
                                       case 97:
                                          if (lenient) {
                                             break startsWithA;
                                          }
                                          break invalidMonth;
                                       case 100:
                                          if (lenient) {
                                             break startsWithD;
                                          }
                                          break invalidMonth;
                                       case 102:
                                          if (lenient) {
                                             break startsWithF;
                                          }
                                          break invalidMonth;
                                       case 106:
                                          if (lenient) {
                                             break startsWithJ;
                                          }
                                          break invalidMonth;
                                       case 109:
                                          if (lenient) {
                                             break startsWithM;
                                          }
                                          break invalidMonth;
                                       case 110:
                                          if (lenient) {
                                             break startsWithN;
                                          }
                                          break invalidMonth;
                                       case 111:
                                          if (lenient) {
                                             break startsWithO;
                                          }
                                          break invalidMonth;
                                       case 115:
                                          if (lenient) {
                                             break;
                                          }
                                          break invalidMonth;
                                       default:
                                          break invalidMonth;
                                    }
                                    // Reached only for an initial S: "ep" gives month 8. Months
                                    // are counted from zero, so January is 0 and December is 11.
                                    if (!consumePair('e', 'p') && (!lenient || !matchesPairs('e', 'E', 'p', 'P'))) {
                                       break invalidMonth;
                                    }
                                    month = 8;
                                    break matched;
                                 }
                                 if (!consumePair('c', 't') && (!lenient || !matchesPairs('c', 'C', 't', 'T'))) {
                                    break invalidMonth;
                                 }
                                 month = 9;
                                 break matched;
                              }
                              if (!consumePair('o', 'v') && (!lenient || !matchesPairs('o', 'O', 'v', 'V'))) {
                                 break invalidMonth;
                              }
                              month = 10;
                              break matched;
                           }
                           // "Ma" is followed by 'r' for 2 or 'y' for 4. When neither follows, the
                           // cursor goes back over the 'a' so the error index lands after the
                           // initial.
                           if (!consumeChar('a') && (!lenient || !consumeChar('A'))) {
                              break invalidMonth;
                           }
                           if (!consumeChar('r') && (!lenient || !consumeChar('R'))) {
                              if (!consumeChar('y') && (!lenient || !consumeChar('Y'))) {
                                 position.setIndex(position.getIndex() - 1);
                                 break invalidMonth;
                              }
                              month = 4;
                              break matched;
                           }
                           month = 2;
                           break matched;
                        }
                        // After 'J', 'u' leads to 'l' for 6 or 'n' for 5; without 'u', only "an"
                        // is valid and gives 0.
                        if (!consumeChar('u') && (!lenient || !consumeChar('U'))) {
                           if (!consumePair('a', 'n') && (!lenient || !matchesPairs('a', 'A', 'n', 'N'))) {
                              break invalidMonth;
                           }
                           month = 0;
                           break parsed;
                        }
                        if (!consumeChar('l') && (!lenient || !consumeChar('L'))) {
                           if (!consumeChar('n') && (!lenient || !consumeChar('N'))) {
                              position.setIndex(position.getIndex() - 1);
                              break invalidMonth;
                           }
                           month = 5;
                           break matched;
                        }
                        month = 6;
                        break matched;
                     }
                     if (!consumePair('e', 'b') && (!lenient || !matchesPairs('e', 'E', 'b', 'B'))) {
                        break invalidMonth;
                     }
                     // February keeps the starting month value of 1.
                     break matched;
                  }
                  if (!consumePair('e', 'c') && (!lenient || !matchesPairs('e', 'E', 'c', 'C'))) {
                     break invalidMonth;
                  }
                  month = 11;
                  break matched;
               }
               if (consumePair('u', 'g') || lenient && matchesPairs('u', 'U', 'g', 'G')) {
                  month = 7;
                  break matched;
               }
               if (consumePair('p', 'r') || lenient && matchesPairs('p', 'P', 'r', 'R')) {
                  month = 3;
                  break matched;
               }
            }
            // The consumed initial is given back, so the error index points at the start of the
            // month name.
            position.setIndex(position.getIndex() - 1);
            throw new ParseException("Invalid month", position.getIndex());
         }
      }
      expectFwsInDate();
      int year = readYear();
      expectFws();
      int hours = readHours();
      expect(':');
      int minutes = readMinutes();
      // Seconds are optional. Without a ':' after the minutes, seconds count as 0.
      int seconds = consumeChar(':') ? readSeconds() : 0;
      expectFwsBeforeZone();
      int zone = readZone();
      try {
         // The converter in third builds the Date. Values it rejects, such as a day name that does
         // not fit the date, become a ParseException at the current cursor.
         return ((MailDateParser) third).toDate(dayName, day, month, year, hours, minutes, seconds, zone);
      } catch (IllegalArgumentException e) {
         throw new ParseException("Invalid input: some of the calendar fields have invalid values, or day-name is inconsistent with date",
               position.getIndex());
      }
   }

   @Override
   public boolean hasMultiPictureFormat() throws HeaderReadException {
      ArrayList parsers = (ArrayList) second;
      ByteBuffer buffer = BufferUtil.rewind((ByteBuffer) first);
      BytePool pool = (BytePool) third;
      if (buffer != null) {
         int size = parsers.size();
         for (int i = 0; i < size; i++) {
            HeaderParser parser = (HeaderParser) parsers.get(i);
            boolean found;
            try {
               found = parser.hasMpf(buffer, pool);
            } finally {
               ((Buffer) buffer).position(0);
            }
            if (found) {
               return true;
            }
         }
      }
      return false;
   }

   public File getStoreFile() {
      // Both path parts come from suppliers on every call, so the file follows their current
      // values.
      String directory = (String) ((StringSupplier) second).get();
      String name = (String) ((StringSupplier) third).get();
      // The capacity is exact: directory, slash, name and ".pb". For "/data" and "x" that is 5 + 1
      // + 1 + 3 = 10 characters, giving "/data/x.pb". String.valueOf turns a null part into
      // "null".
      int capacity = String.valueOf(directory).length() + 1 + String.valueOf(name).length() + 3;
      String path = new StringBuilder(capacity).append(directory).append('/').append(name).append(".pb").toString();
      return new File(path);
   }

   public void cancelLoading() {
      // getClass fails with NullPointerException when no task is running. cancel(false) is used
      // here, while releaseLoader cancels with true.
      LoadTask task = (LoadTask) second;
      task.getClass();
      task.cancel(false);
   }

   @Override
   public void stopBufferGrowth() {}

   @Override
   public String toString() {
      switch (type) {
         case 7:
            {
               String subType = (String) second;
               String primaryType = (String) first;
               String result;
               if (primaryType != null && subType != null) {
                  StringBuilder builder = new StringBuilder();
                  builder.append(primaryType);
                  builder.append('/');
                  builder.append(subType);
                  ContentParameters parameters = (ContentParameters) third;
                  if (parameters != null) {
                     builder.append(parameters.format(builder.length() + 14));
                  }
                  result = builder.toString();
               } else {
                  result = "";
               }
               return result;
            }
         default:
            return super.toString();
      }
   }

   @Override
   public ImageHeaderParser.ImageType getImageType() {
      return HeaderTypes.getType((ArrayList) second, BufferUtil.rewind((ByteBuffer) first));
   }

   @Override
   public void onFailure(Throwable e) {
      ((AuthActivity) third).dialogs.showError(e.getMessage());
   }

   /**
    * A null client handle deletes every stored message. Otherwise only that client's rows are
    * removed.
    */
   public void deleteMessages(String clientHandle) {
      SQLiteDatabase database = (SQLiteDatabase) first;
      String[] args = {clientHandle};
      if (clientHandle == null) {
         database.delete("MqttArrivedMessageTable", null, null);
      } else {
         database.delete("MqttArrivedMessageTable", "clientHandle=?", args);
      }
   }

   public void consumeSeiMessage(long timeUs, ByteReader reader) {
      // Needs at least 9 bytes, because a header int, an identifier int and a type byte are read.
      // Messages with other values are dropped, although those 9 bytes are still consumed from the
      // reader.
      if (reader.bytesLeft() >= 9) {
         int header = reader.readInt();
         int identifier = reader.readInt();
         int userDataType = reader.readUnsignedByte();
         if (header == 434 && identifier == 1195456820 && userDataType == 3) {
            ((SeiQueue) third).add(timeUs, reader);
         }
      }
   }

   @Override
   public DescriptorView getDescriptorView() {
      return (DescriptorComponent) third;
   }

   @Override
   public Object get() {
      Object config = ((ValueSource) first).get();
      ClientOptions options = (ClientOptions) ((ValueSource) second).get();
      Context context = ((AppContextWrapper) ((ContextHolder) third).value).context;
      return new ServiceClient((ClientConfig) config, options, context);
   }

   /**
    * Stores the three values in order; the reordered variant below takes its third value first.
    */
   public AppComponent(Object firstValue, Object secondValue, Object thirdValue, byte type) {
      this.type = type;
      first = firstValue;
      second = secondValue;
      third = thirdValue;
   }

   public AppComponent(Object thirdValue, Object firstValue, Object secondValue, byte type, boolean reordered) {
      this.type = type;
      first = firstValue;
      second = secondValue;
      third = thirdValue;
   }

   /**
    * Both suppliers are memoized, so the settings source and the key are each resolved at most
    * once. first starts as DefaultValues.NONE.
    */
   public AppComponent(SettingsSource source, String key) {
      type = 29;
      first = DefaultValues.NONE;
      second = Memoizer.memoize(new LazyValue(this, source, (byte) 1));
      third = Memoizer.memoize(new LazyValue(this, key, (byte) 0));
   }

   /**
    * Config and descriptor are checked for null through getClass before being wrapped, so a holder
    * missing either fails here rather than later.
    */
   public AppComponent(ComponentHolder holder) {
      this.type = 5;
      first = holder;
      ComponentConfig config = (ComponentConfig) holder.config;
      config.getClass();
      second = new ConfigComponent(config);
      ComponentDescriptor descriptor = (ComponentDescriptor) holder.descriptor;
      descriptor.getClass();
      third = new DescriptorComponent(descriptor);
   }

   /**
    * Keeps an unmodifiable copy of the cues, their start/end times in pairs, and a separately
    * sorted copy of all times for event lookup. Cues [0,5] and [2,3] give pairs {0,5,2,3} and
    * sorted times {0,2,3,5}.
    */
   public AppComponent(ArrayList cues) {
      type = 25;
      first = Collections.unmodifiableList(new ArrayList<>(cues));
      second = new long[cues.size() * 2];
      for (int i = 0; i < cues.size(); i++) {
         TimedCue entry = (TimedCue) cues.get(i);
         int timeIndex = i * 2;
         long[] times = (long[]) second;
         times[timeIndex] = entry.startTime;
         times[timeIndex + 1] = entry.endTime;
      }
      long[] times = (long[]) second;
      long[] sortedTimes = Arrays.copyOf(times, times.length);
      third = sortedTimes;
      Arrays.sort(sortedTimes);
   }

   /**
    * The output array matches the formats one for one and is filled by createCaptionTracks. SEI
    * payloads go to a queue whose maximum size is set to 3, and its callback refers back to this
    * instance.
    */
   public AppComponent(List formats) {
      type = 24;
      first = formats;
      second = new SampleOutput[formats.size()];
      SeiQueue queue = new SeiQueue(new SeiCallback(this, (byte) 26));
      third = queue;
      queue.setMaxSize(3);
   }

   public AppComponent(NavigationView view) {
      type = 17;
      int sdk = Build.VERSION.SDK_INT;
      // The back-event helper depends on the SDK: one variant for 34 and above, another for 33,
      // and null below 33.
      first = sdk >= 34 ? new BackEventApi34() : sdk >= 33 ? new BackEventApi33() : null;
      second = view;
      third = view;
   }

   /**
    * Slots for the topic operation queue: preferences in first, deque in second, executor in
    * third. createQueue fills the deque.
    */
   public AppComponent(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
      type = 22;
      second = new ArrayDeque<>();
      first = preferences;
      third = executor;
   }

   public AppComponent(byte type) {
      this.type = type;
      switch (type) {
         case 18:
            {
               // Type 18 starts a multipart builder: a random UUID, encoded as UTF-8, becomes the
               // boundary; the media type defaults to mixed, and the part list starts empty.
               String boundary = UUID.randomUUID().toString();
               boundary.getClass();
               ByteToken empty = ByteToken.EMPTY;
               first = ByteTokens.encodeUtf8(boundary);
               second = MultipartPayload.MIXED;
               third = new ArrayList<>();
               return;
            }
         default:
            // Any other type prepares only the service connection that bindDeviceService uses on
            // older SDK versions.
            third = new DeviceServiceConnection(this, (byte) 0);
            return;
      }
   }

   public AppComponent(byte type, boolean unused) {
      this.type = type;
   }

   public AppComponent(LoaderExecutor executor) {
      type = 1;
      first = executor;
   }

   /**
    * The gateway goes into third, the job into second and the group into first.
    */
   public AppComponent(DataGateway gateway, JobInfo job, GatewayGroup group) {
      type = 10;
      third = gateway;
      second = job;
      first = group;
   }

   /**
    * Type 16 keeps the value class and map and starts with an empty list in third.
    */
   public AppComponent(Class valueType, Map map) {
      this.type = 16;
      third = new ArrayList<>();
      new HashMap<>();
      first = valueType;
      second = map;
   }

   // Rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to the type parameter is unchecked, so a checked exception is thrown without a
      // throws clause. The declared RuntimeException return type lets callers write throw
      // sneakyThrow(...).
      throw (T) thrown;
   }
}

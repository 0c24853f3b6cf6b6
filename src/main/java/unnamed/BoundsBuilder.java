/*
 * Collects entries in one untyped list, points, which serves two jobs. addPoint and buildBounds
 * gather map coordinates into a bounding box. readRecord parses records from a packet buffer and
 * appends them to the same list. buildBounds scans every entry once for the extreme latitudes and
 * longitudes.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

public final class BoundsBuilder {
   public ArrayList points;

   public BoundsBuilder() {
      this.points = new ArrayList<>();
   }

   /**
    * Needs at least two entries; with fewer it throws DomFault and puts the count in the message.
    * The minimums start at 90 and Double.MAX_VALUE and the maximums at −90 and −Double.MAX_VALUE,
    * so the first point replaces them. Example: (10, 20) and (−5, 30) give maxLat 10, maxLong 30,
    * minLat −5 and minLong 20, passed to LatLngBounds in that order.
    */
   public LatLngBounds buildBounds() {
      ArrayList coords = this.points;
      if (coords.size() < 2) {
         throw new DomFault(StringHelper.surround(coords.size(), "Cannot create a LatLngBounds from ", " items"), (byte) 8);
      }
      int size = coords.size();
      double minLat = 90.0D;
      double minLong = Double.MAX_VALUE;
      int i = 0;
      double maxLat = -90.0D;
      double maxLong = -Double.MAX_VALUE;
      while (i < size) {
         LatLng point = (LatLng) coords.get(i);
         i++;
         double latitude = point.getLatitude();
         double longitude = point.getLongitude();
         minLat = Math.min(minLat, latitude);
         minLong = Math.min(minLong, longitude);
         maxLat = Math.max(maxLat, latitude);
         maxLong = Math.max(maxLong, longitude);
      }
      return new LatLngBounds(maxLat, maxLong, minLat, minLong);
   }

   public void addPoint(LatLng coordinate) {
      this.points.add(coordinate);
   }

   /**
    * Chooses a record type by the status held in state; any other status adds nothing. The first
    * status adds an empty BufferSizeRecord after consuming one 32-bit value.
    */
   public void readRecord(SmbPacketState state, ZeroFilledBuffer buffer) throws PacketReadException {
      ArrayList records = this.points;
      long status = state.status;
      if (status == 3221225507L) {
         BufferSizeRecord record = new BufferSizeRecord();
         buffer.readUInt32();
         records.add(record);
         return;
      }
      if (status == 2147483693L) {
         LinkRecord record = new LinkRecord();
         // Length counts the bytes that follow this field, so end marks where the record stops.
         // After the fixed fields are skipped, both names are read at offsets relative to
         // dataStart. readPosition is then set to end, so the next read starts after this record
         // whatever was consumed.
         int length = buffer.readUInt32AsInt();
         int end = buffer.readPosition + length;
         buffer.skip(4);
         buffer.skip(4);
         buffer.skip(2);
         ByteOrderReader reader = buffer.endian;
         record.headerValue = reader.readUInt16(buffer);
         int firstOffset = reader.readUInt16(buffer);
         int firstLength = reader.readUInt16(buffer);
         int secondOffset = reader.readUInt16(buffer);
         int secondLength = reader.readUInt16(buffer);
         record.flagsZero = reader.readUInt32(buffer) == 0L;
         int dataStart = buffer.readPosition;
         String name;
         if (firstLength > 0) {
            buffer.readPosition = firstOffset + dataStart;
            Charset charset = SmbCharsets.unicode;
            // The byte length is halved before it is passed to readString as the count.
            name = buffer.readString(firstLength / 2, charset);
         } else {
            name = null;
         }
         buffer.readPosition = dataStart;
         record.primaryName = name;
         if (secondLength > 0) {
            buffer.readPosition = dataStart + secondOffset;
            Charset charset = SmbCharsets.unicode;
            buffer.readString(secondLength / 2, charset);
         }
         buffer.readPosition = end;
         records.add(record);
      }
   }

   public BoundsBuilder(int unused) {}
}

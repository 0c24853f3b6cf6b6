/*
 * Models the AMQP connection.start method (class 10, method 10). It carries major and minor
 * version octets, a server-properties table, and mechanisms and locales byte blobs. The
 * constructor reads these in that fixed order from a DataReader, and writeArgs emits them in the
 * same order through a DataWriter, so the two methods must change together. equals and hashCode
 * cover all five fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ConnectionStart extends AmqpMethod {
  
  
  
  
  public final int versionMajor;
  
  
  public final int versionMinor;
  
  
  public final Map serverProperties;
  
  
  public final ByteBlob mechanisms;
  
  
  public final ByteBlob locales;
  
  
  
  
  
  @Override
  public final boolean hasContent()
  {
    return false;
  }
  
  
  
  
  public ConnectionStart(
      final DataReader reader
      )
      throws IOException
  {
    
    // Each single-octet field is preceded by skipFieldHeader and then read straight from the
    // underlying DataInputStream as an unsigned byte, so each version value lies in 0 to 255.
    reader.skipFieldHeader();    
    final StreamHolder source = reader.source;
    final int x_versionMajor = ((DataInputStream) source.stream).readUnsignedByte();
    
    reader.skipFieldHeader();    
    final int x_versionMinor = ((DataInputStream) source.stream).readUnsignedByte();
    
    // The remaining fields are read in wire order into locals, and the final fields are assigned
    // only after every read has returned.
    final Map x_serverProperties = reader.readMap();
    
    final ByteBlob x_mechanisms = reader.readBlob();
    
    final ByteBlob x_locales = reader.readBlob();
    
    versionMajor = x_versionMajor;
    
    versionMinor = x_versionMinor;
    
    // The table is copied into a new HashMap and wrapped unmodifiable, so later changes to the map
    // that readMap returned do not show here, and callers cannot alter it; a null table stays
    // null, which equals and hashCode both allow for.
    serverProperties = x_serverProperties == null ? null : Collections.unmodifiableMap(new HashMap(x_serverProperties));
    
    mechanisms = x_mechanisms;
    
    locales = x_locales;
    
  }
  
  
  @Override
  public final void appendFields(final StringBuilder buffer)
  {
    buffer.append("(");
    buffer.append("version-major=");
    buffer.append(versionMajor);
    buffer.append(", version-minor=");
    buffer.append(versionMinor);
    buffer.append(", server-properties=");
    buffer.append(serverProperties);
    buffer.append(", mechanisms=");
    buffer.append(mechanisms);
    buffer.append(", locales=");
    buffer.append(locales); buffer.append(")");
    
  }
  
  
  @Override
  public final int getClassId()
  {
    return 10;
  }
  
  
  @Override
  public final int getMethodId()
  {
    return 10;
  }
  
  
  @Override
  public final String getName()
  {
    return "connection.start";
  }
  
  
  
  @Override
  public final boolean equals(Object other)
  {
    if ( this == other )
    {
      return true;
    }
    if ( other == null )
    {
      return false;
    }
    if ( this.getClass() != other.getClass() )
    {
      return false;
    }
    
    ConnectionStart it = (ConnectionStart)other;
    
    return (    versionMajor == it.versionMajor) &&    (versionMinor == it.versionMinor) &&    (serverProperties == null ? it.serverProperties == null : serverProperties.equals(it.serverProperties)) &&    (mechanisms.equals(it.mechanisms)) &&    (locales.equals(it.locales));
  }
  
  
  @Override
  public final void writeArgs(DataWriter writer)
      throws IOException
  {
    
    // beginField mirrors each skipFieldHeader call in the constructor; the octet values are then
    // written directly to the writer's OctetSink.
    writer.beginField();
    final OctetSink out = writer.out;
    out.writeOctet(versionMajor);
    
    writer.beginField();
    out.writeOctet(versionMinor);
    
    writer.writeTable(serverProperties);
    
    writer.writeBlob(mechanisms);
    
    writer.writeBlob(locales);
    
  }
  
  
  @Override
  public final int hashCode()
  {
    int result = 0;
    
    result = (31 * result) + (int)versionMajor;
    
    result = (31 * result) + (int)versionMinor;
    
    // Worked example: with major 0, minor 9 and null properties, result goes 0, then 9, then 9*31
    // + 0 = 279 before the blobs are mixed in.
    result = (31 * result) + ((serverProperties != null) ? serverProperties.hashCode() : 0);
    
    // The blobs are hashed by the content of their bytes arrays, so two blobs holding equal bytes
    // contribute the same value.
    result = (31 * result) + (Arrays.hashCode(mechanisms.bytes));
    
    result = (31 * result) + (Arrays.hashCode(locales.bytes));
    
    return result;
  }
}

/*
 * Represents the AMQP basic.get-empty method (class 60, method 72). It has no content body and one
 * field, the cluster-id short string. The constructor decodes that string from a DataReader, and
 * writeArgs encodes it back through a DataWriter. equals and hashCode compare only that field, so
 * reading and writing must keep this single-field layout in step.
 */
package unnamed;

import java.io.IOException;

public final class BasicGetEmpty extends AmqpMethod {
  
  
  public final String clusterId;
  
  
  
  
  
  @Override
  public final boolean hasContent()
  {
    return false;
  }
  
  
  
  
  public BasicGetEmpty(
      final DataReader reader
      )
      throws IOException
  {
    
    clusterId = reader.readShortString();
    
  }
  
  
  @Override
  public final void appendFields(final StringBuilder buffer)
  {
    buffer.append("(");
    buffer.append("cluster-id=");
    // The field is printed inside parentheses, giving for example "(cluster-id=abc)".
    buffer.append(clusterId); buffer.append(")");
    
  }
  
  
  @Override
  public final int getClassId()
  {
    return 60;
  }
  
  
  @Override
  public final int getMethodId()
  {
    return 72;
  }
  
  
  @Override
  public final String getName()
  {
    return "basic.get-empty";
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
    
    BasicGetEmpty it = (BasicGetEmpty)other;
    
    return clusterId.equals(it.clusterId);
  }
  
  
  @Override
  public final void writeArgs(DataWriter writer)
      throws IOException
  {
    
    writer.writeShortString(clusterId);
    
  }
  
  
  @Override
  public final int hashCode()
  {
    int result = 0;
    
    // Because the hash starts from 0, the result is simply 31*0 + clusterId.hashCode(), which is
    // the string's own hash.
    result = (31 * result) + clusterId.hashCode();
    
    return result;
  }
}

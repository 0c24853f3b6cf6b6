/*
 * Wraps one float as a numeric JSON node: it writes itself through the TokenWriter as a number,
 * reports a float token, renders text with Float.toString, and compares by value.
 */
package unnamed;

/**
 * Numeric node that contains simple 32-bit floating point values.
 */
public final class FloatScalar extends NumericScalar {
  public final float value;


  public FloatScalar(float value) {
    this.value = value;
  }

  @Override
  public void serialize(TokenWriter g, SerializerContext provider) {
    g.writeNumber(value);
  }

  @Override
  public JsonToken2 asToken() {
    return JsonToken2.VALUE_NUMBER_FLOAT;
  }

  @Override
  public String asText() {
    String text = NumberText.DEFAULT;
    return Float.toString(value);
  }

  @Override
  public int hashCode() {
    return Float.floatToIntBits(value);
  }

  @Override
  public final boolean equals(
      Object o) {
    if (o == this) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (o instanceof FloatScalar) {
      float other = ((FloatScalar) o).value;
      // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, which
      // matches the floatToIntBits result used in hashCode.
      return (Float.compare(this.value, other) == 0);
    }
    return false;
  }
}

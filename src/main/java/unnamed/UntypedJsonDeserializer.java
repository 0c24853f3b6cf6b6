/*
 * Turns parser tokens into plain Java values. Objects become LinkedHashMap, arrays become
 * ArrayList or Object[], and scalars become String, Number, Boolean, null or embedded objects.
 * deserialize dispatches on the current token; containers go to deserializeObjectOrArray, which
 * walks nesting with a chain of PlayerMediaClock nodes linked through source instead of recursion.
 * deserializeWithMerge instead reads input into an existing map or collection. _mapSorting turns
 * merging off.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UntypedJsonDeserializer extends BaseJsonDeserializer {
    /**
     * This zero-length array is passed to toArray and returned for empty arrays when
     * USE_JAVA_ARRAY_FOR_JSON_ARRAY is on, so every such empty result is this same instance.
     */
    public static final Object[] NO_OBJECTS = new Object[0];
    /**
     * Shared default instance with _mapSorting false, so merging into existing values stays
     * enabled.
     */
    public static final UntypedJsonDeserializer INSTANCE = new UntypedJsonDeserializer(false);
    /**
     * When true, deserializeWithMerge ignores the existing value and supportsUpdate reports FALSE.
     */
    public final boolean _mapSorting;

    public UntypedJsonDeserializer(boolean z) {
        super(Object.class);
        this._mapSorting = z;
    }

    /**
     * Dispatches on the current token id. Id 1 builds a node with the two-argument constructor, as
     * object children get in deserializeObjectOrArray, and id 3 builds one with the
     * single-argument constructor used for arrays. Id 5 means the parser already sits on a field
     * name; the remaining ids are scalars.
     */
    @Override
    public final Object deserialize(JsonParser2 jsonParser2, DeserializationContext deserializationContext) {
        switch (jsonParser2.currentTokenId()) {
            case 1: {
                // DUPLICATE_PROPERTIES becomes the node's collecting flag. When it is set, field
                // values go through putMultiValue rather than a plain map.put, under which a
                // repeated key overwrites the earlier value, so {"a":1,"a":2} would end as
                // {"a":2}.
                boolean isEnabled = deserializationContext.isCapabilityEnabled(ParseOption.DUPLICATE_PROPERTIES);
                return deserializeObjectOrArray(jsonParser2, deserializationContext, new PlayerMediaClock(null, isEnabled));
            }
            case 2:
                // A new two-slot map is returned on each call so callers never share one empty
                // map.
                return new LinkedHashMap<>(2);
            case 3:
                return deserializeObjectOrArray(jsonParser2, deserializationContext, new PlayerMediaClock((PlayerMediaClock) null));
            case 5: {
                boolean isEnabled = deserializationContext.isCapabilityEnabled(ParseOption.DUPLICATE_PROPERTIES);
                PlayerMediaClock playerMediaClock = new PlayerMediaClock(null, isEnabled);
                // This path is reached when the parser was already moved to the first field name,
                // as deserializeWithMerge does before falling back here. The loop reads each name
                // and then its value token, until nextFieldName returns null.
                for (String currentFieldName = jsonParser2.currentFieldName(); currentFieldName != null; currentFieldName = jsonParser2.nextFieldName()) {
                    JsonToken2 nextToken = jsonParser2.nextToken();
                    if (nextToken == null) {
                        nextToken = JsonToken2.NOT_AVAILABLE;
                    }
                    int i = nextToken.id;
                    Object value;
                    if (i != 1) {
                        // An id-2 token where a value was expected stops reading and returns the
                        // fields gathered so far.
                        if (i == 2) {
                            LinkedHashMap directMap = (LinkedHashMap) playerMediaClock.params;
                            return directMap == null ? new LinkedHashMap<>(2) : directMap;
                        }
                        if (i != 3) {
                            value = deserializeFromScalar(jsonParser2, deserializationContext, i);
                        } else {
                            value = deserializeObjectOrArray(jsonParser2, deserializationContext, new PlayerMediaClock(playerMediaClock));
                        }
                    } else {
                        // Object children inherit collecting from this node, while array children
                        // get the single-argument constructor.
                        value = deserializeObjectOrArray(jsonParser2, deserializationContext, new PlayerMediaClock(playerMediaClock, playerMediaClock.collecting));
                    }
                    if (playerMediaClock.collecting) {
                        playerMediaClock.putMultiValue(currentFieldName, value);
                    } else {
                        Map map = (LinkedHashMap) playerMediaClock.params;
                        if (map == null) {
                            map = new LinkedHashMap<>();
                            playerMediaClock.params = map;
                        }
                        map.put(currentFieldName, value);
                    }
                }
                // The map is created lazily, so an object with no fields yields a fresh two-slot
                // map instead.
                LinkedHashMap directMap = (LinkedHashMap) playerMediaClock.params;
                return directMap == null ? new LinkedHashMap<>(2) : directMap;
            }
            case 6:
                return jsonParser2.getText();
            case 7:
                // On this top-level path LONG_FOR_INTS_FEATURE selects readIntegerAsLong;
                // otherwise readIntegral chooses the type.
                if (deserializationContext.hasSomeOfFeatures(BaseJsonDeserializer.LONG_FOR_INTS_FEATURE)) {
                    return BaseJsonDeserializer.readIntegerAsLong(jsonParser2, deserializationContext);
                }
                return jsonParser2.readIntegral();
            case 8:
                return parseNumber(jsonParser2, deserializationContext);
            case 9:
                return Boolean.TRUE;
            case 10:
                return Boolean.FALSE;
            case 11:
                return null;
            case 12:
                return jsonParser2.getEmbeddedObject();
            default:
                // Any other token id is reported through the context as an input mismatch.
                deserializationContext.reportInputMismatch(jsonParser2, handledType(deserializationContext));
                throw null;
        }
    }

    /**
     * Converts one scalar token given by its id. It serves field values in the id-5 branch and
     * scalars in deserializeWithType. Integers here consult USE_BIG_INTEGER_FOR_INTS and return
     * readBigInteger when it is on, instead of testing LONG_FOR_INTS_FEATURE.
     */
    public final Object deserializeFromScalar(JsonParser2 jsonParser2, DeserializationContext deserializationContext, int i) {
        switch (i) {
            case 6:
                return jsonParser2.getText();
            case 7:
                return deserializationContext.isEnabled(ItemType.USE_BIG_INTEGER_FOR_INTS) ? jsonParser2.readBigInteger() : jsonParser2.readIntegral();
            case 8:
                return parseNumber(jsonParser2, deserializationContext);
            case 9:
                return Boolean.TRUE;
            case 10:
                return Boolean.FALSE;
            case 11:
                return null;
            case 12:
                return jsonParser2.getEmbeddedObject();
            default:
                deserializationContext.reportInputMismatch(jsonParser2, handledType(deserializationContext));
                throw null;
        }
    }

    @Override
    public final int getEmptyAccessPattern() {
        return 5;
    }

    /**
     * Reads input into an existing value obj. Maps are updated key by key, collections get new
     * elements appended, and anything else is replaced by a fresh deserialize result. Example:
     * existing {"a":{"x":1},"b":[1]} with input {"a":{"y":2},"b":[2]} becomes
     * {"a":{"x":1,"y":2},"b":[1,2]} in the same map instance.
     */
    @Override
    public final Object deserializeWithMerge(JsonParser2 jsonParser2, DeserializationContext deserializationContext, Object obj) {
        if (this._mapSorting) {
            return deserialize(jsonParser2, deserializationContext);
        }
        int currentTokenId = jsonParser2.currentTokenId();
        if (currentTokenId != 1) {
            if (currentTokenId == 2) {
                return obj;
            }
            if (currentTokenId == 3) {
                // This advances into the array, and an array that closes at once leaves obj
                // untouched.
                if (jsonParser2.nextToken() != JsonToken2.END_ARRAY) {
                    if (obj instanceof Collection) {
                        Collection collection = (Collection) obj;
                        do {
                            // Each element is read fresh and appended; existing elements are kept,
                            // not matched by position.
                            collection.add(deserialize(jsonParser2, deserializationContext));
                        } while (jsonParser2.nextToken() != JsonToken2.END_ARRAY);
                        return obj;
                    }
                    // A target that is not a collection is replaced rather than merged.
                    return deserialize(jsonParser2, deserializationContext);
                }
                return obj;
            }
            if (currentTokenId == 4) {
                return obj;
            }
            // Only id 5 falls through to the map merge below, because the parser already sits on a
            // field name.
            if (currentTokenId != 5) {
                return deserialize(jsonParser2, deserializationContext);
            }
        } else if (jsonParser2.nextToken() == JsonToken2.END_OBJECT) {
            return obj;
        }
        if (!(obj instanceof Map)) {
            // A target that is not a map is replaced. deserialize then sees the field-name token
            // and reads the remaining fields through its id-5 branch.
            return deserialize(jsonParser2, deserializationContext);
        }
        Map map = (Map) obj;
        String currentFieldName = jsonParser2.currentFieldName();
        do {
            // Moves from the field name to its value token before reading it.
            jsonParser2.nextToken();
            Object obj2 = map.get(currentFieldName);
            // An existing non-null entry is merged recursively, while a missing key or a null
            // entry gets a freshly read value.
            Object deserializeWithMerge = obj2 != null ? deserializeWithMerge(jsonParser2, deserializationContext, obj2) : deserialize(jsonParser2, deserializationContext);
            // put runs only when a different object came back, so in-place merges of nested maps
            // and collections skip the write.
            if (deserializeWithMerge != obj2) {
                map.put(currentFieldName, deserializeWithMerge);
            }
            currentFieldName = jsonParser2.nextFieldName();
        } while (currentFieldName != null);
        return obj;
    }

    @Override
    public final Object deserializeWithType(JsonParser2 jsonParser2, DeserializationContext deserializationContext, ValueReader valueReader) {
        int currentTokenId = jsonParser2.currentTokenId();
        // Objects, arrays and field names are handed to valueReader; scalars bypass it and are
        // converted by deserializeFromScalar.
        if (currentTokenId == 1 || currentTokenId == 3 || currentTokenId == 5) {
            return valueReader.deserialize(jsonParser2, deserializationContext);
        }
        return deserializeFromScalar(jsonParser2, deserializationContext, jsonParser2.currentTokenId());
    }

    @Override
    public final Boolean supportsUpdate(ItemView configOverrides) {
        return this._mapSorting ? Boolean.FALSE : null;
    }

    // Reads nested objects and arrays iteratively, keeping the open containers as a chain of parent nodes.
    public final Object deserializeObjectOrArray(JsonParser2 jsonParser2, DeserializationContext deserializationContext, PlayerMediaClock playerMediaClock) {
        // Both feature flags are read once per call rather than once per token.
        boolean isEnabled = deserializationContext.hasSomeOfFeatures(BaseJsonDeserializer.LONG_FOR_INTS_FEATURE);
        boolean isEnabled2 = deserializationContext.isEnabled(ItemType.USE_JAVA_ARRAY_FOR_JSON_ARRAY);
        // playerMediaClock2 is the innermost open container and the passed node is the root.
        // Closing the root is the only way this method returns a value.
        PlayerMediaClock playerMediaClock2 = playerMediaClock;
        outer:
        while (true) {
            // Nodes with released unset are read as arrays, token by token, and released nodes are
            // read as objects, field name by field name.
            if (!playerMediaClock2.released) {
                while (true) {
                    // Trace for [1,[2]] from root A: 1 goes into A's list, and the inner opening
                    // pushes B. Then 2 goes into B's list, and B's close appends [2] to A and pops
                    // back to A. A's close returns [1,[2]].
                    JsonToken2 nextToken = jsonParser2.nextToken();
                    if (nextToken == null) {
                        nextToken = JsonToken2.NOT_AVAILABLE;
                    }
                    Object value;
                    switch (nextToken.id) {
                        case 1:
                            // Opening a nested container pushes a child whose source is the
                            // current node. The outer loop then restarts, so the child's kind
                            // decides how reading continues.
                            playerMediaClock2 = new PlayerMediaClock(playerMediaClock2, playerMediaClock2.collecting);
                            continue outer;
                        case 3:
                            playerMediaClock2 = new PlayerMediaClock(playerMediaClock2);
                            continue outer;
                        case 4: {
                            Object[] objArr = NO_OBJECTS;
                            // Closing the root array returns it; an empty root gives NO_OBJECTS or
                            // a new two-slot list.
                            if (playerMediaClock2 == playerMediaClock) {
                                ArrayList arrayList = (ArrayList) playerMediaClock2.activeClock;
                                if (arrayList == null) {
                                    if (isEnabled2) {
                                        return objArr;
                                    }
                                    return new ArrayList<>(2);
                                }
                                return isEnabled2 ? arrayList.toArray(objArr) : arrayList;
                            }
                            // Closing a nested array converts its list and clears the node's
                            // reference to it. The result goes to the parent: through putPending
                            // for an object parent, whose pendingKey was set before descending, or
                            // appended for an array parent.
                            PlayerMediaClock playerMediaClock3 = (PlayerMediaClock) playerMediaClock2.source;
                            ArrayList arrayList2 = (ArrayList) playerMediaClock2.activeClock;
                            Object array = objArr;
                            if (arrayList2 == null) {
                                if (!isEnabled2) {
                                    array = new ArrayList<>(2);
                                }
                            } else {
                                if (isEnabled2) {
                                    array = arrayList2.toArray(objArr);
                                } else {
                                    array = arrayList2;
                                }
                                playerMediaClock2.activeClock = null;
                            }
                            if (playerMediaClock3.released) {
                                playerMediaClock3.putPending(array);
                            } else {
                                List arrayList3 = (ArrayList) playerMediaClock3.activeClock;
                                if (arrayList3 == null) {
                                    arrayList3 = new ArrayList<>();
                                    playerMediaClock3.activeClock = arrayList3;
                                }
                                arrayList3.add(array);
                            }
                            // Pops back to the parent and resumes reading by the parent's kind.
                            playerMediaClock2 = playerMediaClock3;
                            continue outer;
                        }
                        case 6:
                            value = jsonParser2.getText();
                            break;
                        case 7:
                            value = isEnabled ? BaseJsonDeserializer.readIntegerAsLong(jsonParser2, deserializationContext) : jsonParser2.readIntegral();
                            break;
                        case 8:
                            value = parseNumber(jsonParser2, deserializationContext);
                            break;
                        case 9:
                            value = Boolean.TRUE;
                            break;
                        case 10:
                            value = Boolean.FALSE;
                            break;
                        case 11:
                            value = null;
                            break;
                        case 12:
                            value = jsonParser2.getEmbeddedObject();
                            break;
                        default:
                            deserializationContext.reportInputMismatch(jsonParser2, handledType(deserializationContext));
                            throw null;
                    }
                    // Scalars are appended to the current array's list, which is created on first
                    // use, so arrays hold no list until a value arrives.
                    List arrayList4 = (ArrayList) playerMediaClock2.activeClock;
                    if (arrayList4 == null) {
                        arrayList4 = new ArrayList<>();
                        playerMediaClock2.activeClock = arrayList4;
                    }
                    arrayList4.add(value);
                }
            } else {
                // Fields are read until nextFieldName returns null, which ends the current object.
                // For {"a":{"b":1},"c":2}, "a" pushes a child, "b" fills it, the child's end
                // passes {"b":1} up, and the outer loop resumes the root at "c".
                for (String nextFieldName = jsonParser2.nextFieldName(); nextFieldName != null; nextFieldName = jsonParser2.nextFieldName()) {
                    JsonToken2 nextToken2 = jsonParser2.nextToken();
                    if (nextToken2 == null) {
                        nextToken2 = JsonToken2.NOT_AVAILABLE;
                    }
                    int i = nextToken2.id;
                    if (i != 1) {
                        if (i == 3) {
                            // An array value records the field name as pendingKey on this node and
                            // pushes an array child. It then leaves this loop, because arrays are
                            // read by the other branch.
                            playerMediaClock2.pendingKey = nextFieldName;
                            playerMediaClock2 = new PlayerMediaClock(playerMediaClock2);
                            continue outer;
                        }
                        Object text2;
                        switch (i) {
                            case 6:
                                text2 = jsonParser2.getText();
                                break;
                            case 7:
                                if (isEnabled) {
                                    text2 = BaseJsonDeserializer.readIntegerAsLong(jsonParser2, deserializationContext);
                                    break;
                                }
                                text2 = jsonParser2.readIntegral();
                                break;
                            case 8:
                                text2 = parseNumber(jsonParser2, deserializationContext);
                                break;
                            case 9:
                                text2 = Boolean.TRUE;
                                break;
                            case 10:
                                text2 = Boolean.FALSE;
                                break;
                            case 11:
                                text2 = null;
                                break;
                            case 12:
                                text2 = jsonParser2.getEmbeddedObject();
                                break;
                            default:
                                deserializationContext.reportInputMismatch(jsonParser2, handledType(deserializationContext));
                                throw null;
                        }
                        // collecting routes values through putMultiValue; otherwise they go into a
                        // lazily created LinkedHashMap, where a repeated key replaces the earlier
                        // value.
                        if (playerMediaClock2.collecting) {
                            playerMediaClock2.putMultiValue(nextFieldName, text2);
                        } else {
                            Map lastValueChildNode = (LinkedHashMap) playerMediaClock2.params;
                            if (lastValueChildNode == null) {
                                lastValueChildNode = new LinkedHashMap<>();
                                playerMediaClock2.params = lastValueChildNode;
                            }
                            lastValueChildNode.put(nextFieldName, text2);
                        }
                    } else {
                        // A nested object sets pendingKey and becomes the current node without
                        // leaving the loop, because the child is also an object and the same
                        // field-name loop continues inside it.
                        playerMediaClock2.pendingKey = nextFieldName;
                        playerMediaClock2 = new PlayerMediaClock(playerMediaClock2, playerMediaClock2.collecting);
                    }
                }
                // At the end of the root object its map is returned, or a new two-slot map when it
                // had no fields.
                if (playerMediaClock2 == playerMediaClock) {
                    LinkedHashMap directMap = (LinkedHashMap) playerMediaClock2.params;
                    return directMap == null ? new LinkedHashMap<>(2) : directMap;
                }
                // A nested object's map, or a new empty map when it had no fields, is passed up
                // like a closed array, and the node's reference is cleared. The parent then
                // becomes current and the outer loop picks its branch again.
                PlayerMediaClock playerMediaClock4 = (PlayerMediaClock) playerMediaClock2.source;
                LinkedHashMap linkedHashMap2 = (LinkedHashMap) playerMediaClock2.params;
                if (linkedHashMap2 == null) {
                    linkedHashMap2 = new LinkedHashMap<>();
                } else {
                    playerMediaClock2.params = null;
                }
                if (playerMediaClock4.released) {
                    playerMediaClock4.putPending(linkedHashMap2);
                } else {
                    List arrayList7 = (ArrayList) playerMediaClock4.activeClock;
                    if (arrayList7 == null) {
                        arrayList7 = new ArrayList<>();
                        playerMediaClock4.activeClock = arrayList7;
                    }
                    arrayList7.add(linkedHashMap2);
                }
                playerMediaClock2 = playerMediaClock4;
            }
        }
    }

    /**
     * Chooses the numeric type in a fixed order. Type id 4 always gives a BigDecimal, and an
     * inexact value gives a BigDecimal when USE_BIG_DECIMAL_FOR_FLOATS is on. Otherwise type id 2
     * is read as a long and anything else as a double, so the inexact check wins over the type-2
     * check.
     */
    public final Number parseNumber(JsonParser2 jsonParser2, DeserializationContext deserializationContext) {
        int numberTypeId = jsonParser2.numberTypeId();
        if (numberTypeId == 4) {
            return jsonParser2.readBigDecimal();
        }
        if (!jsonParser2.hasExactValue() && deserializationContext.isEnabled(ItemType.USE_BIG_DECIMAL_FOR_FLOATS)) {
            return jsonParser2.readBigDecimal();
        }
        if (numberTypeId == 2) {
            return jsonParser2.readLong();
        }
        return jsonParser2.readDouble();
    }
}

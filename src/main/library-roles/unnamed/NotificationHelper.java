// Members of unnamed.NotificationHelper that serve copied library internals (Gson's Streams.parse / writerForAppendable, called only by the Gson copy unnamed.JsonParser) or nothing (the unused httpClient field); kept as written, not built.
// from the fields (nothing reads it)
    public static AppHttpClient httpClient;
// from parseJsonElement (Gson Streams.parse copy; its caller is the library copy JsonParser)
    public static JsonElement parseJsonElement(JsonReader reader) {
        boolean isEmpty = true;
        try {
            // Peeking first separates an empty input from a truncated one. An EOF before any token
            // yields the null element, while an EOF after the peek is a parse failure.
            reader.peek();
            isEmpty = false;
            return JsonElementAdapter.read(reader);
        } catch (EOFException ex) {
            // an empty document yields the null element
            if (isEmpty) {
                return JsonNullElement.INSTANCE;
            }
            // Every read failure is rethrown as JsonParseFailure with the same code, so callers
            // catch one type.
            throw new JsonParseFailure(ex, (byte)10);
        } catch (MalformedJsonException ex) {
            throw new JsonParseFailure(ex, (byte)10);
        } catch (IOException ex) {
            throw new JsonParseFailure(ex, (byte)10);
        } catch (NumberFormatException ex) {
            throw new JsonParseFailure(ex, (byte)10);
        }
    }

// from createWriter (Gson Streams.writerForAppendable copy; no caller)
    public static Writer createWriter(StringBuilder builder) {
        return new StringBuilderWriter(builder);
    }

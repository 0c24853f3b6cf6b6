package unnamed;

import java.util.List;

/** The rows a card list shows, kept with its adapter (ConfigKey kind 8: the till's sales documents). */
public final class DataHolder {
    public List items;
}

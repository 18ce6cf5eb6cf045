/*
 * Holds one ad view's settings as public fields with accessors, and converts them to and from a
 * flat String-to-String map. The map constructor matches each key against a fixed set of names. It
 * routes the value through the matching setter, parsing numbers on the way, and keeps any key it
 * does not recognise in the extras map. The static toMap goes the other way: it writes every field
 * under its own name and then copies the extras over the result. A field whose key is absent from
 * the input keeps its default, such as one ad, priority -4 or scale 1.0.
 */
package app.ads.config.model;

import app.core.util.text.codec.StringDecoder;
import app.core.util.text.codec.TextDecoder;
import com.mt.pay.AdChannelResult;

import java.util.HashMap;
import java.util.Map;

public class AdViewBase {
    public int ads = 1;
    public int channelId = 0;
    /**
     * No key in the map constructor sets this field, so it stays -1 unless setChannel is called.
     */
    public int channelType = -1;
    public int entries = -1;
    public int loadCount = 0;
    public String placement = "";
    public String source = "";
    /**
     * The default of -4 is outside the -1 to -3 range that setPriority gives a text to, so the
     * priority text starts empty.
     */
    public int priority = -4;
    public String title = "";
    public String priorityText = "";
    public String url = "";
    public int index = 0;
    public float weight = 0.0f;
    public float scale = 1.0f;
    public String tag = "";
    public String note = "";
    /**
     * Collects the entries the map constructor does not recognise; toMap copies them back out.
     * getExtras hands out this same instance, so changes made through it affect the holder.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public AdViewBase() {
    }

    /* Fills the fields from a key/value map; unknown keys are kept in the extras. */
    public AdViewBase(HashMap<String, String> hashMap) {
        // A null map throws a NullPointerException here.
        for (Map.Entry<String, String> map : hashMap.entrySet()) {
            String key = map.getKey();
            String value = map.getValue();
            // An entry with a null key or a null value is skipped entirely; it does not even reach
            // the extras.
            if (!(key == null || value == null)) {
                // 65535 is a sentinel that none of the cases in the second switch uses. A key that
                // matches no name therefore falls through to the default branch and is stored as
                // an extra.
                char c = 65535;
                // The hash only narrows the choice and equals confirms it, because different
                // strings can share a hash. A key whose hash matches a case but whose text differs
                // leaves c at the sentinel.
                switch (key.hashCode()) {
                    case -1349088399:
                        if (!key.equals(StringDecoder.decode(new byte[0], 88))) {
                            break;
                        } else {
                            c = 0;
                            break;
                        }
                    case -1067372129:
                        if (!key.equals(TextDecoder.decode(new byte[0], 78))) {
                            break;
                        } else {
                            c = 1;
                            break;
                        }
                    case -934964668:
                        if (!key.equals(TextDecoder.decode(new byte[0], 228))) {
                            break;
                        } else {
                            c = 2;
                            break;
                        }
                    case -859355419:
                        if (!key.equals(TextDecoder.decode(new byte[0], 43))) {
                            break;
                        } else {
                            c = 3;
                            break;
                        }
                    case -787923275:
                        if (!key.equals(StringDecoder.decode(new byte[0], 65))) {
                            break;
                        } else {
                            c = 4;
                            break;
                        }
                    case -787902631:
                        if (!key.equals(StringDecoder.decode(new byte[0], 245))) {
                            break;
                        } else {
                            c = 5;
                            break;
                        }
                    case -787406846:
                        if (!key.equals(StringDecoder.decode(new byte[0], 138))) {
                            break;
                        } else {
                            c = 6;
                            break;
                        }
                    case -619304987:
                        if (!key.equals(TextDecoder.decode(new byte[0], 62))) {
                            break;
                        } else {
                            c = 7;
                            break;
                        }
                    case -516318940:
                        if (!key.equals(StringDecoder.decode(new byte[0], 208))) {
                            break;
                        } else {
                            c = 8;
                            break;
                        }
                    case -266011147:
                        if (!key.equals(TextDecoder.decode(new byte[0], 34))) {
                            break;
                        } else {
                            c = 9;
                            break;
                        }
                    case 106442723:
                        if (!key.equals(TextDecoder.decode(new byte[0], 241))) {
                            break;
                        } else {
                            c = 10;
                            break;
                        }
                    case 273184065:
                        if (!key.equals(TextDecoder.decode(new byte[0], 132))) {
                            break;
                        } else {
                            c = 11;
                            break;
                        }
                    case 722137681:
                        if (!key.equals(TextDecoder.decode(new byte[0], 120))) {
                            break;
                        } else {
                            c = 12;
                            break;
                        }
                    case 1356282241:
                        if (!key.equals(TextDecoder.decode(new byte[0], 164))) {
                            break;
                        } else {
                            c = 13;
                            break;
                        }
                    case 1359712126:
                        if (!key.equals(StringDecoder.decode(new byte[0], 158))) {
                            break;
                        } else {
                            c = 14;
                            break;
                        }
                }
                // Each branch ends with continue, which moves straight on to the next map entry
                // once the value has been stored.
                switch (c) {
                    case 0:
                        setNote(value);
                        continue;
                    case 1:
                        setTitle(value);
                        continue;
                    case 2:
                        setPriorityText(value);
                        continue;
                    case 3:
                        // Integer.parseInt turns "7" into 7, but a value such as "abc" or ""
                        // throws a NumberFormatException. That exception escapes the constructor,
                        // and the entries already processed are lost with the half-built object.
                        // setPriority may also overwrite the priority text, and because HashMap
                        // iteration order is unspecified, either the stored text or the one
                        // setPriority picks can win when both keys are present.
                        setPriority(Integer.parseInt(value));
                        continue;
                    case 4:
                        setPlacement(value);
                        continue;
                    case 5:
                        setSource(value);
                        continue;
                    case 6:
                        setChannelId(Integer.parseInt(value));
                        continue;
                    case 7:
                        setIndex(Integer.parseInt(value));
                        continue;
                    case 8:
                        // Float.parseFloat accepts forms such as "1.5" or "2". Any unparsable
                        // value throws a NumberFormatException, just as the integer keys do.
                        setWeight(Float.parseFloat(value));
                        continue;
                    case 9:
                        setTag(value);
                        continue;
                    case 10:
                        setEntries(Integer.parseInt(value));
                        continue;
                    case 11:
                        setScale(Float.parseFloat(value));
                        continue;
                    case 12:
                        setUrl(value);
                        continue;
                    case 13:
                        setLoadCount(Integer.parseInt(value));
                        continue;
                    case 14:
                        setAds(Integer.parseInt(value));
                        continue;
                    default:
                        // For example, the entry ("foo", "bar"), if "foo" matches no case, ends up
                        // as extras.get("foo") == "bar".
                        putExtra(key, value);
                        continue;
                }
            }
        }
    }

    /**
     * Returns the live map rather than a copy.
     */
    public HashMap<String, String> getExtras() {
        return this.extras;
    }

    public void putExtra(String key, String value) {
        this.extras.put(key, value);
    }

    public int getIndex() {
        return this.index;
    }

    public void setAds(int ads) {
        this.ads = ads;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return this.note;
    }

    public float getWeight() {
        return this.weight;
    }

    /* The special priorities -1, -2 and -3 also set their priority text. */
    public void setPriority(int priority) {
        this.priority = priority;
        // Values other than -1, -2 and -3 leave the priority text as it was. For example, calling
        // setPriority(5) after setPriority(-1) keeps the text set for -1.
        if (priority == -1) {
            this.priorityText = StringDecoder.decode(new byte[0], 19);
        } else if (priority == -2) {
            this.priorityText = StringDecoder.decode(new byte[0], 244);
        } else if (priority == -3) {
            this.priorityText = TextDecoder.decode(new byte[0], 225);
        }
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Copies both channel values in one call; this is the only place channelType is written apart
     * from direct field access. A null channel throws a NullPointerException.
     */
    public void setChannel(AdChannelResult channel) {
        this.channelId = channel.getChannelId();
        this.channelType = channel.getChannelType();
    }

    public int getEntries() {
        return this.entries;
    }

    public int getAds() {
        return this.ads;
    }

    public void setScale(float f) {
        this.scale = f;
    }

    public float getScale() {
        return this.scale;
    }

    public int getChannelType() {
        return this.channelType;
    }

    public int getChannelId() {
        return this.channelId;
    }

    public void setEntries(int i) {
        this.entries = i;
    }

    public void setPriorityText(String text) {
        // Null becomes "", so toMap never writes "null" for this field. setTitle and setUrl
        // normalise null the same way.
        this.priorityText = text == null ? "" : text;
    }

    public String getPriorityText() {
        return this.priorityText;
    }

    public void setPlacement(String s) {
        // Unlike setTitle or setUrl, null is stored as is. The same holds for setTag, setSource
        // and setNote.
        this.placement = s;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    public String getUrl() {
        return this.url;
    }

    public String getPlacement() {
        return this.placement;
    }

    public void setTitle(String s) {
        this.title = s == null ? "" : s;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTag(String s) {
        this.tag = s;
    }

    public String getTag() {
        return this.tag;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return this.source;
    }

    public void setWeight(float f) {
        this.weight = f;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public int getLoadCount() {
        return this.loadCount;
    }

    /* Writes the fields into a key/value map and adds the extras whose key is not empty. */
    public static HashMap<String, String> toMap(final AdViewBase holder) {
        // The double-brace form creates an anonymous HashMap subclass whose initializer runs these
        // puts in order, reading the final holder parameter. If two names ever come out equal, the
        // later put replaces the earlier value.
        HashMap<String, String> result = new HashMap<String, String>() {
            {
                put(TextDecoder.decode(new byte[0], 120), String.valueOf(holder.getAds()));
                put(StringDecoder.decode(new byte[0], 90), String.valueOf(holder.getChannelId()));
                put(StringDecoder.decode(new byte[0], 211), String.valueOf(holder.getChannelType()));
                put(StringDecoder.decode(new byte[0], 49), String.valueOf(holder.getEntries()));
                put(StringDecoder.decode(new byte[0], 151), String.valueOf(holder.getLoadCount()));
                // String.valueOf turns a null placement into the four-character string "null"
                // instead of a null value.
                put(TextDecoder.decode(new byte[0], 151), String.valueOf(holder.getPlacement()));
                // Source, title, url, tag and note are put without String.valueOf. A null source,
                // tag or note is therefore stored as a null value, which HashMap permits, while
                // title and url are never null because their setters normalise null.
                put(StringDecoder.decode(new byte[0], 89), holder.getSource());
                put(StringDecoder.decode(new byte[0], 18), String.valueOf(holder.getPriority()));
                put(StringDecoder.decode(new byte[0], 68), holder.getTitle());
                put(StringDecoder.decode(new byte[0], 85), String.valueOf(holder.getPriorityText()));
                put(TextDecoder.decode(new byte[0], 92), holder.getUrl());
                put(StringDecoder.decode(new byte[0], 249), String.valueOf(holder.getIndex()));
                put(StringDecoder.decode(new byte[0], 108), String.valueOf(holder.getWeight()));
                put(StringDecoder.decode(new byte[0], 151), String.valueOf(holder.getScale()));
                put(StringDecoder.decode(new byte[0], 244), holder.getTag());
                put(StringDecoder.decode(new byte[0], 37), holder.getNote());
            }
        };
        // Extras are copied after the fixed fields. An extra whose key equals one of the field
        // names therefore replaces that field's value in the result.
        for (Map.Entry<String, String> entry : holder.getExtras().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null or empty key, or a null value, are left out of the result.
            if (!(key == null || key.equals("") || value == null)) {
                result.put(key, value);
            }
        }
        return result;
    }
}

/*
 * Loads an XML document as text, first from the app's private files and then from its bundled
 * assets, and walks it once with a pull parser. Top-level tags followed by text become key/value
 * pairs in a shared map. Each block under one decoded tag name becomes an Entry built from its
 * child tags and is appended to a list. parse must run before entries, entryCount, findById or
 * getXmlContent return anything, and repeated calls add to the same list and map rather than
 * replacing them.
 */
package AppHolder.config.xml.Strings;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import AppHolder.core.util.text.codec.StringDecoder;
import AppHolder.core.util.text.codec.StringDecoder3;

public class EntryConfig
{

    /**
     * Keyed by tag name; if a tag appears more than once, the map keeps the trimmed text of the
     * last one.
     */
    public HashMap<String, String> values = null;
    /**
     * Filled in document order; an entry block with no child that carries text adds nothing here.
     */
    public List<Entry> entryList = null;
    /**
     * Raw text of the last document read; it is set before parsing starts, so it stays even if
     * parsing then fails.
     */
    public String xmlContent = null;

    public EntryConfig()
    {
        values = new HashMap<String, String>();
        entryList = new ArrayList<Entry>();
        xmlContent = null;
    }


    /**
     * Reads the XML file from app storage (or assets as fallback). Top-level tags with text
     * are stored as key/value pairs; entry elements are collected as {@link Entry} objects.
     */
    public void parse(Context context, String s)
    {
        XmlPullParser xmlpullparser;
        int state;
        try
        {
            xmlpullparser = Xml.newPullParser();
            // A null result means neither source could be read, and all state is left untouched.
            String s1 = readContent(context, s);
            if(s1 == null)
                return;
            xmlContent = s1;
            xmlpullparser.setInput(new StringReader(s1));
            state = xmlpullparser.getEventType();
        }
        catch(Exception exception)
        {
            String msg = exception.toString();
            // Errors are logged rather than thrown, so a caller only sees empty or partial
            // results.
            Log.e(StringDecoder3.decode(new byte[]{}, 0x48), msg);
            return;
        }
        try
        {
            while(state != XmlPullParser.END_DOCUMENT)
            {
                if(state != XmlPullParser.START_TAG)
                {
                    state = xmlpullparser.next();
                    continue;
                }
                String s4 = xmlpullparser.getName();
                // Advancing here means the checks below see the event after the start tag, usually
                // its text.
                state = xmlpullparser.next();
                // Nothing is recorded for this tag name, but its children are still visited as
                // top-level tags by the outer loop.
                if(StringDecoder.decode(new byte[]{}, 0x7f).equals(s4))
                    continue;
                if(StringDecoder.decode(new byte[]{}, 0x80).equals(s4))
                {
                    // Child tags fill one entry, which is added when its closing tag is reached
                    Entry entry = null;
                    while(state != XmlPullParser.END_DOCUMENT)
                    {
                        if(state == XmlPullParser.START_TAG)
                        {
                            String s6 = xmlpullparser.getName();
                            // This call consumes the child's text event, so the next() at the end
                            // of the loop lands on the child's end tag; a child with no text is
                            // skipped.
                            if(xmlpullparser.next() == XmlPullParser.TEXT)
                            {
                                String s2 = xmlpullparser.getText();
                                if(s2 != null)
                                {
                                    s2 = s2.trim();
                                    if(entry == null)
                                        entry = new Entry();
                                    if(StringDecoder.decode(new byte[]{}, 0x68).equals(s6))
                                    {
                                        // A non-numeric id or order throws, which ends the whole
                                        // parse through the outer catch; entries already added are
                                        // kept.
                                        entry.setId(Integer.parseInt(s2));
                                    } else
                                    if(StringDecoder.decode(new byte[]{}, 0x1d).equals(s6))
                                    {
                                        entry.setOrder(Integer.parseInt(s2));
                                    } else
                                    if(StringDecoder3.decode(new byte[]{}, 0).equals(s6))
                                    {
                                        entry.setName(s2);
                                    } else
                                    if(StringDecoder.decode(new byte[]{}, 0x47).equals(s6))
                                    {
                                        entry.setValue(s2);
                                    } else
                                    if(StringDecoder3.decode(new byte[]{}, 0x46).equals(s6))
                                    {
                                        entry.setScale(Float.parseFloat(s2));
                                    }
                                }
                            }
                        } else
                        if(state == XmlPullParser.END_TAG
                                && StringDecoder3.decode(new byte[]{}, 0x17).equals(xmlpullparser.getName()))
                        {
                            // Fields that were never seen keep their defaults, so id and order are
                            // 0 and scale is 0.0.
                            if(entry != null)
                                entryList.add(entry);
                            break;
                        }
                        state = xmlpullparser.next();
                    }
                    continue;
                }
                // A tag followed directly by whitespace, such as one holding child tags, is stored
                // with trimmed text that is empty; a later tag with the same name can overwrite
                // it.
                if(state == XmlPullParser.TEXT)
                {
                    String s5 = xmlpullparser.getText();
                    if(s5 != null)
                    {
                        String s2 = s5.trim();
                        values.put(s4, s2);
                    }
                }
            }
        }
        catch(Exception exception)
        {
            String s2 = exception.toString();
            Log.e(StringDecoder3.decode(new byte[]{}, 0x48), s2);
        }
    }

    public List<Entry> entries()
    {
        return entryList;
    }

    public int entryCount()
    {
        return entryList.size();
    }

    /**
     * Linear scan that returns the first match; an id of 0 also matches entries whose id child was
     * absent.
     */
    public Entry findById(int i)
    {
        for(Entry s : entryList)
        {
            if(s != null && s.getId() == i)
                return s;
        }

        return null;
    }

    /**
     * Returns the bytes decoded with the platform default charset, or null if neither the app file
     * nor the asset of the same name opens.
     */
    public final String readContent(Context context, String s)
    {
        try
        {
            FileInputStream fileinputstream = context.openFileInput(s);
            // The buffer size comes from available(), and a single read call fills it.
            byte abyte1[] = new byte[fileinputstream.available()];
            fileinputstream.read(abyte1);
            fileinputstream.close();
            return new String(abyte1);
        }
        catch(IOException ioexception)
        {
            try
            {
                InputStream inputstream = context.getAssets().open(s);
                byte abyte0[] = new byte[inputstream.available()];
                inputstream.read(abyte0);
                inputstream.close();
                return new String(abyte0);
            }
            catch(IOException ioexception1)
            {
                ioexception1.printStackTrace();
            }
        }
        return null;
    }

    public String getXmlContent()
    {
        return xmlContent;
    }


    /**
     * Plain data holder for one entry block; its fields are public and also reachable through the
     * accessors.
     */
    public static class Entry
    {

        public int id;
        public int order;
        public String name;
        public String value;
        public float scale;

        public String getName()
        {
            return name;
        }

        public String getValue()
        {
            return value;
        }

        public int getId()
        {
            return id;
        }

        public int getOrder()
        {
            return order;
        }

        public void setId(int i)
        {
            id = i;
        }

        public void setName(String s)
        {
            name = s;
        }

        public void setOrder(int i)
        {
            order = i;
        }

        public void setValue(String s)
        {
            value = s;
        }

        /**
         * Joins id, order, name, value and scale in that order, with a piece of decoded separator
         * text before each and one after the last.
         */
        public String describe()
        {
            return StringDecoder.decode(new byte[]{}, 136) + id
                    + StringDecoder3.decode(new byte[]{}, 47) + order
                    + StringDecoder3.decode(new byte[]{}, 94) + name
                    + StringDecoder3.decode(new byte[]{}, 141) + value
                    + StringDecoder3.decode(new byte[]{}, 189) + scale
                    + StringDecoder3.decode(new byte[]{}, 192);
        }

        public void setScale(float f)
        {
            scale = f;
        }

        /**
         * Starts name and value as empty strings, so they only hold null if a setter is passed
         * null.
         */
        public Entry()
        {
            name = "";
            value = "";
            scale = 0.0F;
        }
    }

}

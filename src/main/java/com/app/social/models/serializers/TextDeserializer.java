/*
 * Gson hook that turns a JSON string into a Text after cleaning it: the "”" character becomes a
 * straight quote, "Ð" becomes a newline, the marker "backslesh" is removed, and a literal "u2"
 * followed by one of the listed codes becomes the matching punctuation.
 */
package com.app.social.models.serializers;

import com.app.social.models.Text;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TextDeserializer implements JsonDeserializer<Text> {
    @Override
    public Text deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        String txt = json.getAsString().replace("”", "\"").replace("Ð", "\n").replace("u2", "\\u2").replace("backslesh","");
        if (txt.contains("\\u2013")){
            txt = txt.replace("\\u2013", "-");
        }
        if (txt.contains("\\u2014")){
            txt = txt.replace("\\u2014", "-");
        }
        if (txt.contains("\\u2015")){
            txt = txt.replace("\\u2015", "-");
        }
        if (txt.contains("\\u2017")){
            txt = txt.replace("\\u2017", "-");
        }
        if (txt.contains("\\u201d")){
            txt = txt.replace("\\u201d", "\"");
        }
        if (txt.contains("\\u2022")){
            txt = txt.replace("\\u2022", "•");
        }
        if (txt.contains("\\u2026")){
            txt = txt.replace("\\u2026", "…");
        }
        if (txt.contains("\\u203c")){
            txt = txt.replace("\\u203c", "!!");
        }
        if (txt.contains("\\u201c")){
            txt = txt.replace("\\u201c", "\"");
        }
        // A "u2" that began no known code gets its text back.
        txt = txt.replace("\\u2", "u2");
        return new Text(txt);
    }
}

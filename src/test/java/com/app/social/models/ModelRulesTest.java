/*
 * Checks the model rules on JSON read by a Gson that uses the project's Text and Url
 * deserializers: how Text shortens long posts, how Photo falls back between sizes, which
 * attachments Item's getters return, and that an Item survives a Parcel. item and gif build that
 * JSON, and other tests such as DownloadImageHelperTest and NewsFeedHelperTest call them with
 * their own attachments.
 */
package com.app.social.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.app.social.App;
import com.app.social.models.serializers.TextDeserializer;
import com.app.social.models.serializers.UrlDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {
    /**
     * Text and Url fields go through the project's deserializers, and every other type uses Gson's
     * reflective defaults.
     */
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Text.class, new TextDeserializer())
            .registerTypeAdapter(Url.class, new UrlDeserializer())
            .create();

    /**
     * Builds post 7 with 5 likes, 2 reposts, 1 comment and one reposted item. The argument is
     * pasted between the brackets, so it must be comma-joined JSON objects, or an empty string for
     * no attachments.
     */
    public static Item item(String attachments) {
        return GSON.fromJson("{\"id\": 7, \"date\": 1500000000, \"text\": \"Текст\", \"is_pinned\": 1,"
                + " \"likes\": {\"count\": 5}, \"reposts\": {\"count\": 2}, \"comments\": {\"count\": 1},"
                + " \"copy_history\": [{\"id\": 3, \"text\": \"Репост\"}], \"attachments\": [" + attachments + "]}", Item.class);
    }

    /**
     * Returns a doc attachment with url u<id>, preview video v<id>.mp4 and one preview size per
     * height, named s0, s1 and so on. The ext value decides whether Item counts it as a GIF, as
     * the pdf doc below shows.
     */
    public static String gif(long id, String ext, int... heights) {
        StringBuilder sizes = new StringBuilder();
        for (int i = 0; i < heights.length; i++) {
            // Each size is twice as wide as it is high, so heights 10 and 30 give {s0, 20x10} and
            // {s1, 60x30}.
            sizes.append(i > 0 ? "," : "").append("{\"src\": \"s").append(i).append("\", \"width\": ").append(heights[i] * 2)
                    .append(", \"height\": ").append(heights[i]).append("}");
        }
        return "{\"type\": \"doc\", \"doc\": {\"id\": " + id + ", \"ext\": \"" + ext + "\", \"url\": \"u" + id + "\","
                + " \"preview\": {\"photo\": {\"sizes\": [" + sizes + "]}, \"video\": {\"src\": \"v" + id + ".mp4\"}}}}";
    }

    /**
     * A 100-character text stays whole. A longer text is cut at the last space in its first 100
     * characters and gets an ellipsis and a read-more label; only that label is coloured. With no
     * space at all, the cut falls at character 100.
     */
    @Test
    public void shortTextCutsLongTextsAtTheLastSpaceAndColoursOnlyTheReadMore() {
        // Seventeen five-letter words with single spaces make 101 characters, so the first 100 end
        // inside a word.
        String hundred = "слово слово слово слово слово слово слово слово слово слово слово слово слово слово слово слово слово";
        assertEquals(hundred.substring(0, 100), new Text(hundred.substring(0, 100)).getShortText().toString());

        Spannable cut = new Text(hundred + " конец").getShortText();
        // The last space in the first 100 characters is at index 95, so 95 characters are kept
        // before the ellipsis.
        String kept = hundred.substring(0, hundred.substring(0, 100).lastIndexOf(' ')) + "...";
        assertEquals(kept + "Читать далее", cut.toString());
        ForegroundColorSpan[] spans = cut.getSpans(0, cut.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // The span starts at 98, which is 95 plus the ellipsis, so the ellipsis itself stays
        // uncoloured.
        assertEquals(kept.length(), cut.getSpanStart(spans[0]));

        // 120 copies of one letter, made by replacing the zero chars of a new array.
        String noSpace = new String(new char[120]).replace('\0', 'а');
        assertEquals(noSpace.substring(0, 100) + "...Читать далее", new Text(noSpace).getShortText().toString());
    }

    @Test
    public void photoSizesFallBackToTheNextSmallerOne() {
        // photo_1280 is empty and photo_2560 is absent, and both count as missing. The larger
        // getters fall back to 604, and the 130 getter falls back to 75.
        Photo only604 = GSON.fromJson("{\"photo_75\": \"75\", \"photo_604\": \"604\", \"photo_1280\": \"\"}", Photo.class);
        assertEquals("604", only604.getPhoto2560OrSmall());
        assertEquals("604", only604.getPhoto1280OrSmall());
        assertEquals("75", only604.getPhoto130OrSmall());

        Photo all = GSON.fromJson("{\"photo_75\": \"75\", \"photo_1280\": \"1280\", \"photo_2560\": \"2560\"}", Photo.class);
        // App.width picks the full-frame size: 1200 is still served by the 1280 copy, and 1201
        // needs the 2560 one.
        App.width = 1200;
        assertEquals("1280", all.getOptimalFullFramePhotoUrl());
        App.width = 1201;
        assertEquals("2560", all.getOptimalFullFramePhotoUrl());
    }

    @Test
    public void attachmentGettersPickTheirTypesAndTheLastLink() {
        // Seven attachments: a photo, a GIF doc with previews 10, 30 and 30 high, a pdf doc, two
        // links, a video and an audio.
        Item item = item("{\"type\": \"photo\", \"photo\": {\"id\": 1, \"photo_75\": \"a\"}},"
                + gif(2, "gif", 10, 30, 30) + "," + gif(3, "pdf", 10) + ","
                + "{\"type\": \"link\", \"link\": {\"url\": \"first\", \"title\": \"Первая\"}},"
                + "{\"type\": \"link\", \"link\": {\"url\": \"last\", \"title\": \"Последняя\"}},"
                + "{\"type\": \"video\", \"video\": {\"id\": 4}}, {\"type\": \"audio\", \"audio\": {\"id\": 5}}");
        assertEquals(1, item.getPhotoAttachments().size());
        assertEquals(1, item.getGifAttachments().size());
        // Only the gif doc counts, and the pdf one with id 3 is left out.
        assertEquals(2, item.getGifAttachments().get(0).getId());
        // Of the two links, the later one is returned.
        assertEquals("last", item.getLinkAttachment().getUrl().getUrl());
        assertEquals(1, item.getVideoAttachments().size());
        assertEquals(1, item.getAudioAttachments().size());
        // a GIF shows as a photo made from its tallest preview, the first of equal ones
        Photo gifPhoto = item.getGifAsPhotoAttachments().get(0);
        assertEquals("s1", gifPhoto.getPhoto1280OrSmall());
        assertEquals(30, gifPhoto.getHeight());
        // With no attachments there is no link, and the getter gives null.
        assertNull(item("").getLinkAttachment());
    }

    @Test
    public void anItemComesBackWholeFromAParcel() {
        // The photo carries a width and the GIF a preview video, so the round trip can check that
        // both nested values survive.
        Item item = item("{\"type\": \"photo\", \"photo\": {\"id\": 1, \"photo_75\": \"a\", \"width\": 4}}," + gif(2, "gif", 10));
        item.setFavorite(true);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(item, 0);
        // writeParcelable leaves the position at the end of the data, so it is rewound to 0 before
        // reading.
        parcel.setDataPosition(0);
        Item back = parcel.readParcelable(Item.class.getClassLoader());
        assertEquals(7, back.getItemId());
        assertEquals(1500000000, back.getDate());
        assertEquals("Текст", back.getText().getText());
        assertEquals(Arrays.asList(5, 2, 1), Arrays.asList(back.getLikes().getCount(), back.getReposts().getCount(), back.getComments().getCount()));
        assertEquals("a", back.getPhotoAttachments().get(0).getPhoto130OrSmall());
        assertEquals(4, back.getPhotoAttachments().get(0).getWidth());
        assertEquals("v2.mp4", back.getGifAttachments().get(0).getGifPreview().getVideo().getSrc());
        assertEquals("Репост", back.getCopyHistory().get(0).getText().getText());
        // The favourite flag is set after parsing, not from JSON, and it also comes back from the
        // parcel.
        assertTrue(back.isFavorite());
    }
}

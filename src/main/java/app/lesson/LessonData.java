/*
 * Holds a lesson's word groups, read from an XML raw resource, together with per-word progress
 * (rank, value, starred flag) and the queue of words to ask next. loadLesson rebuilds the groups,
 * restoreProgress then overlays progress saved by toJson, keyed by each word's english text, and
 * buildQueue picks the words with the lowest value among those not at rank 4. getScore and
 * hasUnlearnedWords read the same group lists, so they reflect whatever loadLesson and
 * restoreProgress left there.
 */
package app.lesson;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import enums.EnumUtils;

import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Класс хранит все данные урока: слова и оценки.
 */
public final class LessonData {

    /**
     * loadLesson replaces this list instead of clearing it, so a reference taken earlier still
     * points to the old words.
     */
    public ArrayList<WordGroup> groups = new ArrayList<>();
    /**
     * Rebuilt by buildQueue; next is its first element, or null when it is empty.
     */
    public ArrayList<WordItem> queue = new ArrayList<>();
    public WordItem current;
    public WordItem next;
    public boolean shuffled;

    /**
     * Any word with a rank other than 4 that is not starred counts as unlearned; an empty lesson
     * gives false.
     */
    public boolean hasUnlearnedWords() {
        for (WordGroup item : groups)
            for (WordItem itemw : item.words)
                if (itemw.rank != 4 && !itemw.starred)
                    return true;
        return false;
    }

    /**
     * Averages the points over all words and scales them to 0..5: points 3 and 0 for two words
     * give 3 * 5 / (2 * 3) = 2.5. With no words the division is 0 / 0 and the result is NaN.
     */
    public float getScore() {
        float scoreSum = 0;
        int count = 0;
        for (WordGroup item : groups) {
            for (WordItem itemw : item.words) {
                //ранги с порядковым номером 0..3 дают столько же баллов, остальные дают 0
                switch (EnumUtils.ordinal(itemw.rank)) {
                    default:
                    case 0:
                        scoreSum += 0;
                        break;
                    case 1:
                        scoreSum += 1;
                        break;
                    case 2:
                        scoreSum += 2;
                        break;
                    case 3:
                        scoreSum += 3;
                        break;
                }
                // Every word counts in the divisor, including words worth 0 points.
                count++;
            }
        }
        return (float) ((scoreSum * 5. / (count * 3.)));
    }

    /**
     * Top-level key shared by toJson and restoreProgress.
     */
    private final static String words_str = "words";

    //Сохранение прогресса урока
    public final String toJson() {
        // Output has the form {"words":{"<english>":{"r":..,"v":..,"s":1}}}, and each field is
        // written only when positive or set; a starred word with rank ordinal 2 and value 0 gives
        // {"r":2,"s":1}.
        Map<String, JsonElement> wordsMap = new LinkedHashMap<>();
        //create subset where al least one answer was given
        ArrayList<WordItem> allWords = new ArrayList<>();
        ArrayList<WordItem> answeredWords = new ArrayList<>();
        for (WordGroup item : groups)
            kotlin.collections.CollectionsKt.toCollection(item.words, allWords);
        // A word with a negative value, rank ordinal 0 and no star is still kept, but gets an
        // empty object, since "v" is written only for positive values.
        for (WordItem item : allWords)
            if (EnumUtils.ordinal(item.rank) != 0 || item.value != 0 || item.starred)
                answeredWords.add(item);

        for (WordItem item : answeredWords) {
            // Words with the same english text share one key, and the later one in group order
            // replaces the earlier.
            String key = item.english;
            kotlinx.serialization.json.JsonObjectBuilder sub =
                    new kotlinx.serialization.json.JsonObjectBuilder();

            if (EnumUtils.ordinal(item.rank) > 0)
                JsonElementBuildersKt.put(sub, "r", EnumUtils.ordinal(item.rank));
            if (item.value > 0)
                JsonElementBuildersKt.put(sub, "v", item.value);
            if (item.starred)
                JsonElementBuildersKt.put(sub, "s", 1);
            wordsMap.put(key, sub.build());
        }

        Map<String, JsonElement> result = new LinkedHashMap<>();
        result.put(words_str, new JsonObject(wordsMap));
        return new JsonObject(result).toString();
    }


    public final void buildQueue(boolean new_lesson) {
        // queue and next are always reset; current is dropped only for a new lesson, so a word
        // being asked survives a rebuild.
        queue = new ArrayList<>();
        next = null;
        if (new_lesson) current = null;
        if (groups.size() == 0) return;

        // Starting at 10000: when every word outside rank 4 has a value above that, or all words
        // are at rank 4, no word matches minVal and the queue stays empty.
        int minVal = 100_00;
        for (WordGroup group : groups)
            for (WordItem item : group.words) {
                if (item.rank != 4 && item.value < minVal)
                    minVal = item.value;
            }
        // At minimum value 0 the queue keeps group order and shuffles only inside each group;
        // zero-value words a, b in group 1 and c in group 2 put a or b first and c last.
        if (minVal == 0) {
            for (WordGroup group : groups) {
                ArrayList<WordItem> subq = new ArrayList<>();
                for (WordItem itemw : group.words)
                    if (itemw.value == minVal && itemw.rank != 4)
                        subq.add(itemw);
                if (subq.size() == 0) continue;
                Collections.shuffle(subq);
                queue.addAll(subq);
            }
        } else {
            // For a positive minimum, the matching words of all groups are mixed together in one
            // shuffle.
            for (WordGroup group : groups)
                for (WordItem itemw : group.words)
                    if (itemw.value == minVal && itemw.rank != 4)
                        queue.add(itemw);
            Collections.shuffle(queue);
        }
        if (queue.size() > 0)
            next = queue.get(0);
    }

    @SuppressWarnings("unchecked")
    public final void loadLesson(Context ctx, int number) {
        groups = new ArrayList<>();
        current = null;
        next = null;
        Resources res = ctx.getResources();
        // The number is padded to two digits, so 7 looks up the raw resource lesson_07.
        String name = String.format("lesson_%02d", number);
        // getIdentifier returns 0 when no such resource exists; opening id 0 throws, the catch
        // below prints it, and the lesson ends with no groups.
        int RESOURCE_ID = res.getIdentifier(name, "raw", ctx.getPackageName());
        String strXml = "";
        try (InputStream inputStream = ctx.getResources().openRawResource(RESOURCE_ID)) {
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            strXml = new String(b, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or unreadable resource leaves groups empty instead of failing.
        if (!TextUtils.isEmpty(strXml)) {
            Element doc;
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(strXml));
                doc = db.parse(is).getDocumentElement();
            } catch (Exception e) {
                // A parse failure reaches the caller as a checked Exception thrown without a
                // throws clause.
                throw sneakyThrow(new Exception("Root element not found: " + e.getMessage()));
            }

            // Groups keep document order; only the words inside each group are sorted.
            for (Element node : LessonXml.getChildElements(doc, "group")) {

                WordGroup group = new WordGroup();
                group.name = LessonXml.getAttribute(node, "name", false);
                // A missing name becomes empty, not the WordGroup default.
                if (group.name == null) group.name = "";
                for (Element child : LessonXml.getChildElements(node, "word")) {
                    WordItem item = new WordItem();
                    item.english = LessonXml.getAttribute(child, "en", true);
                    item.russian = LessonXml.getAttribute(child, "ru", false);
                    if (item.russian == null) item.russian = "";
                    item.transcription = LessonXml.getAttribute(child, "ts", false);
                    if (item.transcription == null) item.transcription = "";
                    String alt = LessonXml.getAttribute(child, "alt", false);
                    if (alt != null) {
                        // The alt attribute is split on ';'; blank pieces are
                        // skipped and the others are added trimmed, and the list stays
                        // null when none are kept.
                        List<String> pieces = kotlin.text.StringsKt.split(alt, new String[]{";"}, false, 0);
                        for (String word : pieces) {
                            if (word != null && !(kotlin.text.StringsKt.isBlank(word))) {
                                if (item.alternatives == null)
                                    item.alternatives = new ArrayList<>();
                                item.alternatives.add(kotlin.text.StringsKt.trim(word).toString());
                            }
                        }
                    }
                    group.words.add(item);
                }
                //sort words of group, in place
                if (group.words.size() > 1)
                    Collections.sort(group.words, new WordComparator<>());
                groups.add(group);
            }
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails and the original exception
        // object propagates; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Gives every word the defaults of a fresh WordItem: rank 1, no star, value 0.
     */
    public final void resetProgress() {
        for (WordGroup group : groups)
            for (WordItem item : group.words) {
                item.rank = 1;
                item.starred = false;
                item.value = 0;
            }
    }

    public final void restoreProgress(String wordsInfo) {
        // Resetting first means words missing from the saved JSON, and all words when wordsInfo is
        // null or empty, start from the defaults.
        resetProgress();
        if (TextUtils.isEmpty(wordsInfo))
            return;

        JsonElement src = kotlinx.serialization.json.Json.Default.parseToJsonElement(wordsInfo);
        // Without a words key the reset progress is kept as is.
        JsonElement words_json = JsonElementKt.getJsonObject(src).get(words_str);
        if (words_json != null) {
            Map<String, JsonElement> words = JsonElementKt.getJsonObject(words_json);
            for (WordGroup group : groups)
                for (WordItem item : group.words) {
                    // Lookup is by english text, matching the keys toJson writes.
                    JsonElement value = words.get(item.english);
                    if (value != null) {
                        Map<String, JsonElement> obj =
                                JsonElementKt.getJsonObject(value);
                        value = obj.get("v");
                        // Numbers are parsed from the primitive's text, so a value such as 1.5
                        // throws NumberFormatException and stops the restore after earlier words
                        // were already set.
                        item.value = (value != null ? Integer.parseInt((JsonElementKt.getJsonPrimitive(value).getContent())) : 0);
                        value = obj.get("r");
                        // A missing r gives index 0, matching toJson, which omits r for rank
                        // ordinal 0.
                        int r = (value != null ? Integer.parseInt((JsonElementKt.getJsonPrimitive(value).getContent())) : 0);

                        int rank;
                        // The saved index picks an entry of EnumUtils.values(5); an index outside
                        // that array falls back to rank 1.
                        if (r >= 0 && r < EnumUtils.values(5).length)
                            rank = EnumUtils.values(5)[r];
                        else
                            rank = 1;
                        item.rank = rank;
                        value = obj.get("s");
                        // Only the exact value 1 restores the star.
                        item.starred = value != null && Integer.parseInt((JsonElementKt.getJsonPrimitive(value).getContent())) == 1;
                    }
                }
        }
    }

    public static final class WordGroup {
        public String name;
        public final ArrayList<WordItem> words = new ArrayList<>();

        {
            // Default name, replaced in loadLesson by the name attribute or an empty string.
            name = "Группа слов";
        }
    }

    public static final class WordItem {
        public String english;
        public String russian;
        public String transcription;
        public ArrayList<String> alternatives;
        /**
         * Compared with 4 when building the queue and finding unlearned words, and saved through
         * EnumUtils.ordinal.
         */
        public int rank;
        /**
         * The queue draws from the lowest value among words not at rank 4.
         */
        public int value;
        public boolean starred;

        {
            english = "";
            russian = "";
            transcription = "";
            // Rank 1 is also the value resetProgress and restoreProgress fall back to.
            rank = 1;
        }
    }
}

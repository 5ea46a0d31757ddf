/*
 * Orders lesson words by english text for the per-group sort in loadLesson; Kotlin's compareValues
 * puts a null text before any string.
 */
package app.lesson;

import java.util.Comparator;

public final class WordComparator<T> implements Comparator<Object> {

    @Override
    public final int compare(Object o1, Object o2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((LessonData.WordItem) o1).english, ((LessonData.WordItem) o2).english);
    }
}

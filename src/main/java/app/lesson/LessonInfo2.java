package app.lesson;

/**
 * Title and description of a lesson, as shown in the lesson list.
 */
public final class LessonInfo2 {
    public final String name;
    public final String description;

    public LessonInfo2(String name, String description) {
        this.name = name;
        this.description = description;
    }
}

package app.lesson;

/**
 * Title and description of a lesson, as shown in the lesson list.
 */
public final class LessonTitle {
    /**
     * Set once. The lesson list shows them as a row's title and description.
     */
    public final String name;
    public final String description;

    public LessonTitle(String name, String description) {
        this.name = name;
        this.description = description;
    }
}

/*
 * Holds one map marker record as plain mutable fields: an id, title and snippet text, a type code,
 * a latitude and longitude position, and display settings for alpha, rotation and the draggable,
 * flat and visible flags. No method checks or converts a value, so whatever a caller sets is
 * returned unchanged.
 */
package pg.com.telikompng.classes;

public class Marker {
    private int id;
    private String title;
    private String snippet;
    private int type;
    private double latitude;
    private double longitude;
    private double alpha;
    /**
     * The draggable, flat and visible flags are ints, not booleans; the setters accept any int and
     * the flag getters return it as stored, so callers decide how nonzero values are read.
     */
    private int draggable;
    private int flat;
    private double rotation;
    private int visible;

    public int getId() {
        return id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setAlpha(double alpha) {
        this.alpha = alpha;
    }

    public void setDraggable(int draggable) {
        this.draggable = draggable;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
    }

    public void setFlat(int flat) {
        this.flat = flat;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getDraggableFlag() {
        return draggable;
    }

    public int getVisibleFlag() {
        return visible;
    }
}

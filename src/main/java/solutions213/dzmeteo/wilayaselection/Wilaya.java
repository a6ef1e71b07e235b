/*
 * Immutable value: all three fields are final, set only in the constructor and read back only
 * through the getters.
 */
package solutions213.dzmeteo.wilayaselection;

/**
 * One wilaya: weather location code, name and wilaya number (0 for none).
 */
public class Wilaya {
    /**
     * Location code that names the feed file; the tests fetch AGXX0017 as AGXX0017.json.
     */
    private final String id;
    private final String city;
    private final int number;

    public Wilaya(String id, String city, int number) {
        this.id = id;
        this.city = city;
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public int getNumber() {
        return number;
    }
}

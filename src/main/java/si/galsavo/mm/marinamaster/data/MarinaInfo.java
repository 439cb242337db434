package si.galsavo.mm.marinamaster.data;

/**
 * One entry of the marina list. Gson fills it by field name from the list server's JSON array.
 */
public class MarinaInfo {

    private Integer id;
    private String name;
    private String type;
    private String url;
    private boolean active;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}

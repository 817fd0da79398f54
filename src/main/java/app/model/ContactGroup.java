/*
 * Holds a group title with lists of member and tag strings. The constructor and setters store the
 * given lists by reference, so later changes to a passed-in list show through the getters, and a
 * null argument replaces the empty default.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class ContactGroup {
    private String title = "";
    private List<String> members = new ArrayList<>();
    private List<String> tags = new ArrayList<>();

    public ContactGroup(String title, List<String> members, List<String> tags) {
        this.title = title;
        this.members = members;
        this.tags = tags;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getMembers() {
        return members;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }
}

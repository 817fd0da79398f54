package core.sync.contacts;

import java.util.ArrayList;

/** Phone numbers, for example those the server reports as app users. */
public class NumberList extends ArrayList<String> {
}

/*
 * Tests NameInputFilter on a real EditText, where append goes through the filter. An emoji append
 * must leave the text unchanged, and plain text added afterwards must still go in.
 */
package app.account.util;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The nickname field of the profile screen (B12) refuses emoji and keeps plain names. */
@RunWith(RobolectricTestRunner.class)
public class NameInputFilterTest {

    @Test
    public void nicknameFieldRefusesEmojiAndKeepsText() {
        EditText name = new EditText(RuntimeEnvironment.getApplication());
        name.setFilters(new InputFilter[]{new NameInputFilter()});
        name.setText("Ann");
        name.append("\uD83D\uDE00");
        // Only the new input is dropped; the existing "Ann" stays.
        assertEquals("Ann", name.getText().toString());
        name.append(" Lee");
        assertEquals("Ann Lee", name.getText().toString());
    }
}

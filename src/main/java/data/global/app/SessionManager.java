/*
 * Reads and writes the user's state in the private SharedPreferences file "globalcash": sign-in
 * details, two separate spin counters, the last spin result and the bonus amount. One editor is
 * made per instance and reused for every write, and each write commits synchronously, so a
 * SessionManager created afterwards on the same context reads the new value.
 */
package data.global.app;

import android.content.Context;
import android.content.SharedPreferences;

// The signed-in user's session: the app's sign-in leaves email, password and location here
public class SessionManager {
    public static final String PREF_NAME = "globalcash";

    /**
     * Public, like the editor, so other code, such as the tests, writes keys directly through
     * getEditor.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    public String getEmail() {
        return preferences.getString("email", "");
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    public String getLocation() {
        return preferences.getString("location", "");
    }

    public int getSpinCount() {
        return preferences.getInt("spin_count", 0);
    }

    public void addSpinCount(int count) {
        // Reads and then writes: a stored 7 plus count 3 stores 10; with nothing stored the count
        // starts from 0.
        editor.putInt("spin_count", getSpinCount() + count).commit();
    }

    public int getSpinThreeCount() {
        return preferences.getInt("spin_three_count", 0);
    }

    public void addSpinThreeCount(int count) {
        // Same arithmetic as addSpinCount, but on spin_three_count, which Spin3 uses for its spins
        // and limit.
        editor.putInt("spin_three_count", getSpinThreeCount() + count).commit();
    }

    public int getSpinResult() {
        return preferences.getInt("spin_result", 0);
    }

    public void saveSpinResult(int result) {
        editor.putInt("spin_result", result).commit();
    }

    public String getBonusAmount() {
        // A string, "1" when no bonus amount has been stored.
        return preferences.getString("save_bonus_amount", "1");
    }
}

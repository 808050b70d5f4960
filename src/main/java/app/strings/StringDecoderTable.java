/*
 * Decodes one of fifteen fixed encoded strings by index and caches each result, so later calls for
 * the same index return the stored string. decode forwards to decodeTableString, a synchronized
 * loop over an integer state. Each case does one step and then derives the next state from entries
 * of int arrays held on other classes, combined with constants by XOR or addition. The steps read
 * each encoded character and pass it through alternating XOR and subtraction against either a
 * running key or a fixed initial key. Each output character becomes the running key, and the
 * finished buffer is stored in the cache.
 */
package app.strings;

import app.integrity.LibraryTables;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.tooling.PreviewActivity;
import androidx.fragment.app.FragmentActivity;

import com.adobe.mobile.AdobeMarketingActivity;
import com.adobe.mobile.MessageFullScreenActivity;
import com.dalrera.labox.avatar.presentation.AvatarActivity;
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.dalrera.labox.global.BaseActivity;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.guide.presentation.GuideActivity;
import com.dalrera.labox.login.presentation.LauncherActivity;
import com.dalrera.labox.ondemand.presentation.OndemandActivity;
import com.dalrera.labox.reminder.ReminderHeadlessActivity;
import com.dalrera.labox.remote.presentation.RemoteActivity;
import com.dalrera.labox.search.presentation.SearchActivity;
import com.dalrera.labox.settings.presentation.SettingsActivity;
import com.dalrera.labox.tvtogo.ui.TvToGoActivity;
import com.dalrera.labox.whatsNewPromo.WhatsNewPromoActivity;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity;

import app.integrity.LogcatProbe;
import app.integrity.PropertyValueDigest;

public class StringDecoderTable {
    /**
     * Cache parallel to encodedStrings, one slot per entry; a slot is null until its string is
     * first decoded.
     */
    public static String[] decodedStrings = new String[15];
    /**
     * Fifteen encoded inputs, so valid indexes run from 0 to 14; any other index throws
     * ArrayIndexOutOfBoundsException when an array is read with it.
     */
    public static String[] encodedStrings = {"\u4b0c\u0114\u01fe\u01bd\u013f\u01f8\u011e\u011f\u0105\u0104\u0104\u01f7\u01ee\u01ca\u00c9\u01f2\u01f9\u01f6\u011b\u0108\u01fc\u01cb\u00c7\u01f2\u01e2\u0119\u01f7\u0113\u0100",
            "\u4b0c\u0114\u01fe\u01bd\u0120\u01e1\u0104\u01fd\u01ed\u01ed\u0119\u0106\u01b5\u00d3\u0111\u01f6\u011e\u0105\u01fa\u011f\u01da\u00c5\u01f2",
            "\u4b0c\u0114\u01fe\u01bd\u00c4\u01f7\u0110\u01fb\u011e\u0105\u01fa\u011f\u01da\u00d3\u0113\u0100\u0101\u0108\u01f8\u0115\u01f7\u0111\u0106\u01e5\u01f9\u01f7",
            "\u4b0c\u0114\u01fe\u01bd\u00c6\u01e4\u01e1\u01ed\u01fa\u011c\u01f1\u0115\u010a\u01f5\u01a9\u00c5\u01f2\u010f\u01f5\u0119\u010b\u01f2\u01e2\u0119",
            "\u4b0c\u0114\u01fe\u01bd\u00c6\u010b\u01e1\u01fa\u01ed\u01f9\u01e6\u0109\u01fe\u01b5\u013f\u0110\u010a\u01e2\u01ee\u01e0",
            "\u4b0c\u0114\u01fe\u01bd\u00cc\u01ef\u0106\u010d\u01eb\u0105\u01ff\u01ff\u01f9\u01a7\u00c6\u01e1\u01e4\u01e7\u0102\u0105\u01e0\u0105\u010e\u01fb\u01e4\u01e6\u0107\u01ef\u0111\u0110",
            "\u4b0d\u0111\u01a5\u00c4\u0105\u01f3\u011c\u01c8\u00d3\u0111\u01f6\u011e\u0105\u01fa\u011f\u01da\u00ca\u01f8\u01ff\u0104\u01e2\u0113\u01da\u013b\u01f9\u0105\u0109\u01fd\u010f\u01e0\u01f9\u0119",
            "\u4b0d\u0111\u0112\u011f\u010f\u01fb\u0104", "\u4b0e\u01e5\u01f5\u011f\u010f\u01fb\u0104",
            "\u4b0e\u01ec\u01b5\u0135\u010d\u0119\u010c\u01f9\u01f8\u0113\u01ed\u01fb\u01a5\u00c5\u01f2\u010f\u01f5\u0119\u0109\u01f2",
            "\u4b0f\u01ec\u01ff\u011f\u010d\u01d0\u00d0\u010a\u011e\u01e5\u0106",
            "\u4855\u01fd\u011d\u010c\u01ec\u01ff\u011f\u010d\u01d0\u013e\u011a\u0107\u0113\u011e\u01e3",
            "\u4828\u0103\u01fd\u01a7\u013e\u01e7\u0105\u01ff\u0104\u01e2\u0113\u01da\u013f\u0110\u0111\u0113\u010a\u011e\u0119",
            "\u4828\u0103\u01fd\u01a7\u013f\u01f4\u011e\u0108\u01ec\u010e\u0117\u01ca\u0137\u0113\u01e4\u01f8\u01ff\u0104\u01e2\u0113\u01da\u013f\u0110\u0111\u0113\u010a\u011e\u0119",
            "\u485c\u01f2"};

    // The callers also use the short name.
    public static String decode(int index) {
        // Pure delegation, so the caching and locking of decodeTableString apply under both names.
        return decodeTableString(index);
    }

    // Decodes the string at the given index through a flattened state machine and caches the result.
    public static synchronized String decodeTableString(int index) {
        // Provisional value; the setup step (case 19) replaces initialKey with the same seed it
        // gives runningKey.
        int initialKey = LibraryTables.gd[8] ^ (LibraryTables.td[4] ^ 0xcfe3e562);
        // Starting state derived from two shared table entries and a constant.
        int state = RemoteActivity.FLOW_KEYS[3] ^ (SearchActivity.FLOW_KEYS[13] ^ 0xfa282aa7);
        char[] source = null;
        char[] decoded = null;
        int value = 0;
        int position = 0;
        char adjustedChar = '\0';
        int runningKey = 0;
        char offsetChar = '\0';
        char sourceChar = '\0';
        int length = 0;
        char mixedChar = '\0';
        char shiftedChar = '\0';
        // Each pass runs the case named by state. Cases ending in continue set the next state
        // themselves; those ending in break leave finalBase and finalMask for the XOR at the
        // bottom of the loop.
        while (true) {
            int sumBase;
            int sumMask;
            int sumConstant;
            int xorBase;
            int xorMask;
            int xorConstant;
            int offset;
            int offsetMask;
            int offsetConstant;
            int finalBase;
            int finalMask;
            int maskBase;
            int maskConstant;
            switch (state) {
                case 0:
                    // Stores the latest stage result as a char, truncating it to 16 bits, then
                    // picks a different next state for the first character than for later ones.
                    shiftedChar = (char) value;
                    state = position == 0 ? TvToGoActivity.FLOW_KEYS[15] ^ (LibraryTables.jd[0] ^ 0x438c04c0)
                            : OndemandActivity.FLOW_KEYS[0] + (LogcatProbe.FLOW_KEYS[2] ^ 0x5698ac76);
                    continue;
                case 1:
                    // Cache hit: the previously stored string is returned.
                    return decodedStrings[index];
                case 2:
                    // Subtraction may go below zero; narrowing later keeps the low 16 bits, so for
                    // example 2 - 7 = -5 is stored as 65531.
                    value = adjustedChar - runningKey;
                    finalBase = GuideActivity.FLOW_KEYS[2];
                    maskBase = RemoteActivity.FLOW_KEYS[2];
                    maskConstant = -1130610911;
                    finalMask = maskBase ^ maskConstant;
                    break;
                case 3:
                    value = offsetChar - runningKey;
                    finalBase = LibraryTables.rd[8];
                    maskBase = LauncherActivity.FLOW_KEYS[3];
                    maskConstant = -915215009;
                    finalMask = maskBase ^ maskConstant;
                    break;
                case 4:
                    value = sourceChar ^ initialKey;
                    finalBase = LibraryTables.td[0];
                    maskBase = LauncherActivity.FLOW_KEYS[2];
                    maskConstant = -160629311;
                    finalMask = maskBase ^ maskConstant;
                    break;
                case 5:
                    // Loop test on position against length; an empty encoded string gives length
                    // 0, so no character step runs and an empty string is built.
                    if (position < length) {
                        finalBase = LibraryTables.jd[1];
                        finalMask = 764378840;
                        // Here finalMask is a bare constant, with no table entry mixed in.
                        break;
                    }
                    finalBase = GuideActivity.FLOW_KEYS[0];
                    maskBase = LibraryTables.xd[0];
                    maskConstant = 581464051;
                    finalMask = maskBase ^ maskConstant;
                    break;
                case 7:
                    // XOR with runningKey, which holds the previously decoded character once the
                    // first character is done.
                    value = mixedChar ^ runningKey;
                    state = LogcatProbe.FLOW_KEYS[3] ^ 0x4d560a67 ^ 0x4d560a31;
                    continue;
                case 8:
                    // Keeps the stage result as a 16-bit char before branching on whether this is
                    // the first character.
                    offsetChar = (char) value;
                    if (position == 0) {
                        xorBase = AvatarActivity.FLOW_KEYS[13];
                        xorMask = BaseActivity.FLOW_KEYS[6];
                        xorConstant = -459753526;
                        state = xorBase ^ (xorMask ^ xorConstant);
                        continue;
                    }
                    xorBase = LibraryTables.rd[4];
                    xorMask = LibraryTables.jd[1];
                    xorConstant = 728261443;
                    state = xorBase ^ (xorMask ^ xorConstant);
                    continue;
                case 9:
                    value = offsetChar - initialKey;
                    sumBase = LogcatProbe.FLOW_KEYS[0];
                    sumMask = SearchActivity.FLOW_KEYS[15];
                    sumConstant = 990894024;
                    state = sumBase + (sumMask ^ sumConstant);
                    continue;
                case 10:
                    // Reads the current encoded character; position 0 takes its own next state.
                    sourceChar = source[position];
                    if (position == 0) {
                        sumBase = LibraryTables.jd[9];
                        sumMask = LibraryTables.sc[6];
                        sumConstant = -715871125;
                        state = sumBase + (sumMask ^ sumConstant);
                        continue;
                    }
                    xorBase = LogcatProbe.FLOW_KEYS[2];
                    xorMask = LibraryTables.td[5];
                    xorConstant = 1049823930;
                    state = xorBase ^ (xorMask ^ xorConstant);
                    continue;
                case 11:
                    {
                        // Narrows the XOR result to char, then chooses between two sets of table
                        // entries for the next state, depending on whether this is the first
                        // character.
                        mixedChar = (char) value;
                        int branchBase;
                        int branchMask;
                        int branchConstant;
                        if (position == 0) {
                            branchBase = TvToGoActivity.FLOW_KEYS[8];
                            branchMask = WhatsNewPromoActivity.FLOW_KEYS[8];
                            branchConstant = -1003712368;
                        } else {
                            branchBase = LogcatProbe.FLOW_KEYS[0];
                            branchMask = LibraryTables.te[12];
                            branchConstant = -607265513;
                        }
                        state = branchBase ^ (branchMask ^ branchConstant);
                        continue;
                    }
                case 12:
                    {
                        // Builds the string from the full buffer and caches it before returning;
                        // the synchronized method keeps two threads from filling the same slot
                        // concurrently.
                        String result = new String(decoded);
                        decodedStrings[index] = result;
                        return result;
                    }
                case 13:
                    // The finished character goes into the buffer and becomes runningKey, so the
                    // next character's steps are keyed by this one.
                    runningKey = (char) value;
                    decoded[position] = (char) runningKey;
                    position++;
                    // The char cast bounds position to 0..65535; strings shorter than that never
                    // wrap.
                    position = (char) position;
                    sumBase = WhatsNewPromoActivity.FLOW_KEYS[10];
                    sumMask = GuideActivity.FLOW_KEYS[13];
                    sumConstant = -200794589;
                    state = sumBase + (sumMask ^ sumConstant);
                    continue;
                case 14:
                    // Cache check: a non-null slot and a null slot lead to different next states.
                    if (decodedStrings[index] != null) {
                        sumBase = AvatarActivity.FLOW_KEYS[3];
                        sumMask = WhatsNewPromoActivity.FLOW_KEYS[5];
                        sumConstant = -2044438685;
                        state = sumBase + (sumMask ^ sumConstant);
                        continue;
                    }
                    sumBase = BaseActivity.FLOW_KEYS[0];
                    sumMask = LibraryTables.md[11];
                    sumConstant = -1115816951;
                    state = sumBase + (sumMask ^ sumConstant);
                    continue;
                case 15:
                    // Counterpart of case 7 that uses initialKey, which stays fixed for the whole
                    // call.
                    value = mixedChar ^ initialKey;
                    xorBase = PropertyValueDigest.FLOW_KEYS[1];
                    xorMask = LibraryTables.sc[1];
                    xorConstant = -1038220595;
                    state = xorBase ^ (xorMask ^ xorConstant);
                    continue;
                case 16:
                    // Narrows the subtraction result to char, then branches on whether this is the
                    // first character.
                    adjustedChar = (char) value;
                    if (position == 0) {
                        sumBase = LibraryTables.sc[14];
                        sumMask = AvatarActivity.FLOW_KEYS[4];
                        sumConstant = 781625658;
                        state = sumBase + (sumMask ^ sumConstant);
                        continue;
                    }
                    offset = 1035715302;
                    offsetMask = LibraryTables.te[4];
                    offsetConstant = 436558211;
                    // This transition adds a constant after the XOR, instead of XOR-ing table
                    // entries.
                    state = (offsetMask ^ offsetConstant) + offset;
                    continue;
                case 17:
                    value = shiftedChar - runningKey;
                    xorBase = GuideActivity.FLOW_KEYS[4];
                    xorMask = SearchActivity.FLOW_KEYS[15];
                    xorConstant = -1070589674;
                    state = xorBase ^ (xorMask ^ xorConstant);
                    continue;
                case 18:
                    value = sourceChar ^ runningKey;
                    offset = 255786282;
                    offsetMask = AvatarActivity.FLOW_KEYS[15];
                    offsetConstant = 1636880072;
                    state = (offsetMask ^ offsetConstant) + offset;
                    continue;
                case 19:
                    {
                        // Setup copies the encoded characters, allocates an output buffer of equal
                        // length and seeds both keys with the same table-derived value.
                        String encoded = encodedStrings[index];
                        length = encoded.length();
                        source = encoded.toCharArray();
                        decoded = new char[length];
                        runningKey = NavBaseActivity.FLOW_KEYS[1] ^ (ReminderHeadlessActivity.FLOW_KEYS[0] ^ 0x46331aa2);
                        state = FullInfoActivity.FLOW_KEYS[0] + (OndemandActivity.FLOW_KEYS[2] ^ 0xb4aedf81);
                        // Reset so the per-character steps start at the first character.
                        position = 0;
                        initialKey = runningKey;
                        continue;
                    }
                case 20:
                    // Counterpart of case 2 that subtracts initialKey instead of runningKey.
                    value = adjustedChar - initialKey;
                    xorBase = LauncherActivity.FLOW_KEYS[5];
                    xorMask = LibraryTables.td[1];
                    xorConstant = 248948394;
                    state = xorBase ^ (xorMask ^ xorConstant);
                    continue;
                case 21:
                    // Counterpart of case 17 that subtracts initialKey instead of runningKey.
                    value = shiftedChar - initialKey;
                    sumBase = NavBaseActivity.FLOW_KEYS[9];
                    sumMask = SettingsActivity.FLOW_KEYS[9];
                    sumConstant = 1679812621;
                    state = sumBase + (sumMask ^ sumConstant);
                    continue;
                default:
                    continue;
            }
            // Shared transition for cases that break out of the switch: the next state is
            // finalBase XOR finalMask.
            state = finalBase ^ finalMask;
        }
    }
}

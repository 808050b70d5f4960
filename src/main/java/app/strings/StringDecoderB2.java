/*
 * Decodes one of fifteen scrambled entries and caches the result by index, using the same
 * loop-and-switch scheme as StringDecoderA2.decodeString. Here each character step adds keys where
 * that method subtracts them. Continuing cases combine their parts with addition and the shared
 * line at the end uses XOR, the reverse of the A2 method. The next case again comes from external
 * key and digest tables, so those tables must hold the expected values.
 */
package app.strings;

import app.integrity.LibraryTables;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.tooling.PreviewActivity;
import androidx.fragment.app.FragmentActivity;

import com.adobe.mobile.MessageFullScreenActivity;
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.dalrera.labox.global.BaseActivity;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.login.presentation.LauncherActivity;
import com.dalrera.labox.ondemand.presentation.OndemandActivity;
import com.dalrera.labox.recordings.presentation.RecordingsActivity;
import com.dalrera.labox.reminder.ReminderHeadlessActivity;
import com.dalrera.labox.remote.presentation.RemoteActivity;
import com.dalrera.labox.search.presentation.SearchActivity;
import com.dalrera.labox.tvtogo.ui.TvToGoActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity;

import app.integrity.LogcatProbe;
import app.integrity.PropertyNameDigest;
import app.integrity.PropertyValueDigest;

public class StringDecoderB2 {

	/**
	 * Fifteen slots matching the fifteen entries; a null slot means that entry has not been
	 * decoded yet.
	 */
	public static String[] decodedCache = new String[15];

	/**
	 * Usable only through decodeString with the matching index; characters are restored by adding
	 * running keys.
	 */
	public static String[] encodedStrings = {"\u3972/\uff90\uff65\uffe1\uffae\uff81\uffa4\uff7d\uffa2\uff91\uff61\uffce\uff87\uff92\uff90\uff85\uff9a",
			"\u3972/\uff90\uff67\uffec\uff81\uff97\uffb2\uff7d\uff56#\uff9b\uffaa\uff94\uff8d\uff9a\uff66",
			"\u39725\uff84\uff88\uff9d\uffa2\uff91\uffa4\uff79\uffa8\uff7d\uffa0\uffa8\uff8d\uff56%\uffae\uff73\uff9f\uffa6\uff94\uff81\uff9d\uff90\uff447\uff7b\uffa2\uff80\uff50-\uff8b\uffa9\uff8d\uff7b\uffa5\uff97\uff56\ufffa\uffac",
			"\u3993\uffeb\uff87\uffb8\uff7b\uff90", "\u3993\uffec\uff88\uffaa\uff8b\uff8b\uff92\uff8c\uffb9\uffa0",
			"\u399d\uffd3\uff9c\uff88\uffa4\uff8d", "\u399e\uffc9\uffa0\uffab\uff9a\uff51\uffee\uff90",
			"\u39a1\uffd0\uff44,\uff97\uff99\uff32-\uff8b\uffa3\uff95\uff94\uff95\uff2e#\uff9b\uffaa\uff94\uff8d\uff9a",
			"\u39a1\uffd0\uff444\uff8a\uff85\uff9b\uff46-\uff8b\uffa3\uff95\uff94\uff95\uff2e#\uff9b\uffaa\uff94\uff8d\uff9a\uff66\uffc4\f\uffcd\uffac\uff79\uffa2\uff62\uffac",
			"\u39a6\uffc0\uff95\uff564\uff79\uffa5\uff52&\uffa3\uff94\uff3c&\uffa9\uff82\uff94\uff87\uffab\uff9c\uff8a\uffa3\uff81\uffa3\uffa1\uffae\uff81\uffa4\uff7d\uffa2\uff91\uff2e)\uffa1\uff3a)\uff9c\uff9a\uff75\uffaa\uff91\uff92\uff66\uffc4\u0012\uffc1\uff99\uff9f\uff9f\uffa4\uff79\uff9a\uff72\uffac",
			"\u39a6\uffc0\uff95\uff564\uff79\uffa5\uff52&\uffa3\uff94\uff3c&\uffa9\uff82\uff94\uff87\uffab\uff9c\uff8a\uffa3\uff81\uffa5\uff9b\uffb1\uff8e\uff81\uff9c\uff8b\uff52)\uffa1\uff3a)\uff9c\uff9a\uff75\uffaa\uff91\uff92\uff66\uffc4\u0012\uffc1\uff99\uff9f\uff9f\uffa4\uff79\uff9a\uff72\uffac",
			"\u39a6\uffc0\uff95\uff564\uff79\uffa5\uff52&\uffa3\uff94\uff3c&\uffa9\uff82\uff94\uff87\uffab\uff9c\uff8a\uffa3\uff81\uffb1\uff96\uff80\uff95\uffa8\uff8f\uff79\uffb5\uff82\uff9f\uff99\uff7b\uff9c\uff8b\uff52)\uffa1\uff3a)\uff9c\uff9a\uff75\uffaa\uff91\uff92\uff66\uffc4\u0012\uffc1\uff99\uff9f\uff9f\uffa4\uff79\uff9a\uff72\uffac",
			"\u39a6\uffc0\uff95\uff564\uff79\uffa5\uff52&\uffa3\uff94\uff3c&\uffa9\uff82\uff94\uff87\uffab\uff9c\uff8a\uffa3\uff81\uffb2\uff81\uffa5\uff97\uff95\uffa8\uffa6\uff7d\uffa5\uff9f\uff8b\uffa4\uff98\uff38)\uffa1\uff3a)\uff9c\uff9a\uff75\uffaa\uff91\uff92\uff66\uffc4\u0012\uffc1\uff99\uff9f\uff9f\uffa4\uff79\uff9a\uff72\uffac",
			"\u39a6\uffc0\uff95\uff564\uff79\uffa5\uff52&\uffa3\uff94\uff3c&\uffa9\uff82\uff94\uff87\uffab\uff9c\uff8a\uffa3\uff81\uffb2\uff8c\uff89\uffb7\uff73\uffa8\uff7b\uffa8\uffa6\uff7d\uffa5\uff9f\uff8b\uffa4\uff98\uff38)\uffa1\uff3a)\uff9c\uff9a\uff75\uffaa\uff91\uff92\uff66\uffc4\u0012\uffc1\uff99\uff9f\uff9f\uffa4\uff79\uff9a\uff72\uffac",
			"\u39a6\uffc0\uff95\uff564\uff79\uffa5\uff52&\uffa3\uff94\uff3c&\uffa9\uff82\uff94\uff87\uffab\uff9c\uff8a\uffa3\uff81\uffb8\uff7d\uff93\uffad\uff71\uffa4\uffb1\uff8a\uff8c\uff87\uff90\uff97\uff3a)\uffa1\uff3a)\uff9c\uff9a\uff75\uffaa\uff91\uff92\uff66\uffc4\u0012\uffc1\uff99\uff9f\uff9f\uffa4\uff79\uff9a\uff72\uffac"};

	/**
	 * Decodes the encoded string at the given index, caching the result.
	 * Each character is shifted by a key; after the first character the key
	 * becomes the previously decoded character.
	 */
	public static synchronized String decodeString(int index) {
		// Replaced by the starting chain key in case 3, so this value matters only if an addition
		// case ran before it.
		int baseKey = LauncherActivity.keyTable[3] ^ (PropertyNameDigest.digest[18] ^ 0xfd72edd0);
		// The starting case is computed from a digest entry and a key table, not written as a
		// constant.
		int state = PropertyValueDigest.digest[17] ^ (TvToGoActivity.keyTable[0] ^ 0xcaddff32);
		char[] encoded = null;
		char[] decoded = null;
		char encodedChar = '\0';
		int chainKey = 0;
		char stepChar = '\0';
		int position = 0;
		int value = 0;
		int length = 0;
		// A case either computes its next state and continues, or fills the three next parts and
		// breaks to the XOR line after the switch.
		while (true) {
			int first;
			int second;
			int salt;
			int nextFirst;
			int nextSecond;
			int nextSalt;
			switch (state) {
				case 0:
					// Adds chainKey to the raw character as an int that can exceed 0xFFFF; case 9
					// cuts it to 16 bits, e.g. 0xFF90 + 0x0080 = 0x10010 becomes 0x0010.
					value = encodedChar + chainKey;
					nextFirst = OndemandActivity.keyTable[10];
					nextSecond = LibraryTables.xd[13];
					nextSalt = 120607537;
					break;
				case 1:
					// Second addition with chainKey, which tracks the last decoded character.
					value = stepChar + chainKey;
					first = LogcatProbe.buffer[0];
					second = LibraryTables.md[15];
					salt = -1025216685;
					state = first + (second ^ salt);
					continue;
				case 3:
					{
						String source = encodedStrings[index];
						length = source.length();
						encoded = source.toCharArray();
						// One output character per input character.
						decoded = new char[length];
						// Starting chain key, also copied into baseKey below, so both keys begin
						// equal for every decoded entry.
						chainKey = RecordingsActivity.keyTable[0] ^ (LibraryTables.gd[12] ^ 0x39f03c58);
						int launcherKey = LauncherActivity.keyTable[9];
						state = RemoteActivity.keyTable[0] ^ 0x6d0df469 ^ launcherKey;
						// Cases 7 and 9 treat position 0 differently, so it must restart at zero.
						position = 0;
						baseKey = chainKey;
						continue;
					}
				case 4:
					// baseKey is assigned only at the start and in case 3, so here it still holds
					// the starting chain key.
					value = stepChar + baseKey;
					first = NavBaseActivity.keyTable[11];
					second = SearchActivity.keyTable[11];
					salt = -380145599;
					state = first + (second ^ salt);
					continue;
				case 5:
					// Returns the cached string without allocating buffers.
					return decodedCache[index];
				case 6:
					value = encodedChar + baseKey;
					first = FullInfoActivity.keyTable[8];
					second = LauncherActivity.keyTable[5];
					salt = -1597223488;
					state = first + (second ^ salt);
					continue;
				case 7:
					// No bounds check here; case 11's position test must run first on every
					// character.
					encodedChar = encoded[position];
					if (position == 0) {
						nextFirst = LibraryTables.bd[5];
						nextSecond = OndemandActivity.keyTable[1];
						nextSalt = 379671730;
						break;
					}
					first = LibraryTables.xd[2];
					second = LibraryTables.td[12];
					salt = 1707567849;
					state = first + (second ^ salt);
					continue;
				case 8:
					// A filled slot and an empty one select different next states, so a cached
					// string is not rebuilt.
					if (decodedCache[index] != null) {
						first = LibraryTables.sc[4];
						second = LibraryTables.gd[5];
						salt = -276397451;
						state = first + (second ^ salt);
						continue;
					}
					first = PropertyValueDigest.digest[17];
					second = LauncherActivity.keyTable[7];
					salt = -1346527603;
					state = first + (second ^ salt);
					continue;
				case 9:
					// Narrows the intermediate value to 16 bits before the first character and the
					// rest go their separate ways.
					stepChar = (char) value;
					if (position == 0) {
						// Unlike the other branches, this next state comes from one table entry
						// and two constants.
						state = 0x489d6311 ^ (RecordingsActivity.keyTable[5] ^ 0x80704c45);
						continue;
					}
					nextFirst = ReminderHeadlessActivity.keyTable[14];
					nextSecond = LibraryTables.td[14];
					nextSalt = -1287799642;
					break;
				case 10:
					{
						// Fills the cache before returning, so the next call with this index finds
						// a non-null slot in case 8.
						String result = new String(decoded);
						decodedCache[index] = result;
						return result;
					}
				case 11:
					// Continues while characters remain; at position equal to length it moves
					// toward building the string, and an empty entry gives an empty result.
					if (position < length) {
						first = LibraryTables.xd[9];
						second = OndemandActivity.keyTable[0];
						salt = -1540589894;
						state = first + (second ^ salt);
						continue;
					}
					nextFirst = LogcatProbe.buffer[1];
					nextSecond = LibraryTables.te[6];
					nextSalt = 1698174488;
					break;
				case 12:
					// Keeping the written character as chainKey makes each later addition with
					// chainKey depend on the previous output character.
					chainKey = (char) value;
					decoded[position] = (char) chainKey;
					position++;
					// Keeps position within 0 to 65535, far beyond any entry's length.
					position = (char) position;
					first = LibraryTables.xd[4];
					second = BaseActivity.keyTable[3];
					salt = -1005685759;
					state = first + (second ^ salt);
					continue;
				default:
					// An unlisted state repeats the switch unchanged, so decoding relies on the
					// tables producing only the listed case numbers.
					continue;
			}
			// Combines the parts of a breaking case with XOR, while directly continuing cases use
			// addition.
			state = nextFirst ^ (nextSecond ^ nextSalt);
		}
	}
}

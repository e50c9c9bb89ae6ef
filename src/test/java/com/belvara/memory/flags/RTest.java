/*
 * Checks by reflection that each nested class of R except attr holds ids in package 0x7f, uses one
 * type byte no other class shares, and numbers its entries from zero without repeats or gaps.
 */
package com.belvara.memory.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RTest {
	// Android's resource ID is 0xPPTTEEEE: package, type, entry.
	@Test
	public void idsFollowPackageTypeEntryLayout() throws Exception {
		Map<Integer, String> classOfType = new HashMap<Integer, String>();
		for (Class<?> type : R.class.getDeclaredClasses()) {
			if (type.getSimpleName().equals("attr")) {
				continue;
			}
			Field[] fields = type.getDeclaredFields();
			assertTrue(type.getSimpleName() + " is empty", fields.length > 0);
			// Shift binds tighter than the mask, so 0x7f040003 yields type byte 0x04.
			int typeByte = fields[0].getInt(null) >>> 16 & 0xff;
			// A non-null return names an earlier class with the same type byte.
			String other = classOfType.put(typeByte, type.getSimpleName());
			assertNull("type byte shared with " + other, other);
			BitSet entries = new BitSet();
			for (Field field : fields) {
				int id = field.getInt(null);
				String name = type.getSimpleName() + "." + field.getName();
				assertEquals(name + " package", 0x7f, id >>> 24);
				assertEquals(name + " type", typeByte, id >>> 16 & 0xff);
				assertFalse(name + " repeats an entry", entries.get(id & 0xffff));
				entries.set(id & 0xffff);
			}
			// With distinct entries, the first clear bit equals the field count only if entries
			// fill 0 to n-1; entries 0, 1, 3 give 2, not 3.
			assertEquals(type.getSimpleName() + " entries have a gap", fields.length, entries.nextClearBit(0));
		}
	}
}

/*
 * Fails when DrawableResources and the generated R.drawable drift apart: the field counts must
 * match and each field must exist in R.drawable with the same value.
 */
package com.torbelor.zwy;

import static org.junit.Assert.assertEquals;

import com.torbelor.android.R;
import com.torbelor.resources.DrawableResources;
import com.torbelor.resources.StyleableResources;

import java.lang.reflect.Field;

import org.junit.Test;

/** 表情等按名字反射读 DrawableResources：它的值必须和 aapt 生成的 R.drawable 一致 */
public class ResourcesTest {

	@Test
	public void drawableIdsMatchR() throws Exception {
		Field[] fields = DrawableResources.class.getFields();
		assertEquals(R.drawable.class.getFields().length, fields.length);
		for (Field f : fields) {
			// getField throws NoSuchFieldException for a name missing from R.drawable, which also
			// fails the test; the field name is the failure message.
			assertEquals(f.getName(), f.getInt(null), R.drawable.class.getField(f.getName()).getInt(null));
		}
		// Only the first entry of CusListView is compared.
		assertEquals(R.styleable.CusListView[0], StyleableResources.CusListView[0]);
	}
}

/*
 * Checks that the manifest makes YourAppClass the running application and that getInstance returns
 * that same object.
 */
package com.miletia.globalcash;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YourAppClassTest {
    @Test
    public void manifestStartsTheAppClass() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YourAppClass);
        // assertSame, not equals: the instance must be the one Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), YourAppClass.getInstance());
    }
}

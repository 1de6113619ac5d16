/*
 * Checks the MMKV-backed property delegates from Java: a boolean delegate returns its default
 * until it is written, and a string delegate without a key stores under the property's name. Both
 * tests write to the default MMKV store.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import com.tencent.mmkv.MMKV;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The settings delegates the start rests on (SplashViewModel's "is_first", the login phone). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MmkvDelegatesTest {
    private MMKV store;
    /**
     * A hand-built KProperty named isFirst, since Java has no property reference to pass. The
     * delegates read the property's name from it.
     */
    private final KProperty<?> property =
            Reflection.property1(new PropertyReference1Impl(Object.class, "isFirst", "getIsFirst()Z", 0));

    @Before
    public void setUp() {
        // MMKV must be initialized before defaultMMKV can be opened.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        store = MMKV.defaultMMKV();
    }

    @Test
    public void booleanDelegateReadsItsDefaultUntilWrittenThenKeepsTheValue() {
        MmkvBooleanDelegate flag = new MmkvBooleanDelegate(store, "is_first", true);
        assertTrue(flag.getValue(this, property));
        flag.setValue(this, property, false);
        // A new delegate reads false for the same store and key, so the value is in the store and
        // not only in the first delegate.
        assertFalse(new MmkvBooleanDelegate(store, "is_first", true).getValue(this, property));
    }

    @Test
    public void stringDelegateWithoutKeyUsesThePropertyName() {
        // With a null key, the property name "isFirst" becomes the key, which the direct
        // decodeString below confirms.
        MmkvStringDelegate phone = new MmkvStringDelegate(store, null, "");
        assertEquals("", phone.getValue(this, property));
        phone.setValue(this, property, "13800000000");
        assertEquals("13800000000", store.decodeString("isFirst"));
    }
}

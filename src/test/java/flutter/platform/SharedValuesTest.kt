/*
 * Checks that writing SharedValues.zeroValueA's state leaves zeroValueB's state at its starting 0.
 */
package flutter.platform

import org.junit.Assert.assertEquals
import org.junit.Test

class SharedValuesTest {
    @Test
    fun holdersAreSeparate() {
        assertEquals(listOf(0, 0), listOf(SharedValues.zeroValueA.state.value, SharedValues.zeroValueB.state.value))
        SharedValues.zeroValueA.state.value = 5
        assertEquals(0, SharedValues.zeroValueB.state.value)
        // SharedValues is shared by every test, so A is set back to 0.
        SharedValues.zeroValueA.state.value = 0
    }
}

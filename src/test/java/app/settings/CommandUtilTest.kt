package app.settings

import app.llm.DrivingState
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommandUtilTest {
    private fun check(command: String, speed: Int?) =
        CommandUtil.buildCommandResponse(command, DrivingState(speed = speed))

    @Test
    fun speedLimits() {
        // Front trunk only when stopped.
        assertNull(check("前备箱打开", 0))
        assertNotNull(check("前备箱打开", 1))
        assertNotNull(check("前备箱打开", null))
        assertNull(check("前备箱关闭", 50))
        // Door unlock up to 30 km/h.
        assertNull(check("车门解锁", 30))
        assertNotNull(check("车门解锁", 31))
        // Sunroof up to 80, windows up to 120; closing is never limited.
        assertNull(check("天窗打开100", 80))
        assertNotNull(check("天窗打开100", 81))
        assertNull(check("天窗打开0", 130))
        assertNull(check("主驾打开100", 120))
        assertNotNull(check("主驾打开100", 121))
        assertNotNull(check("车窗通风", 121))
        assertNull(check("车窗关闭", 200))
        assertNull(check("主驾座椅通风5档", 200))
        // Without a car state only the front trunk and door unlock are refused.
        assertNull(CommandUtil.buildCommandResponse("车窗全开", null))
        assertNotNull(CommandUtil.buildCommandResponse("车门解锁", null))
    }
}

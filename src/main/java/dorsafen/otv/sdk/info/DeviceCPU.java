/*
 * Holds CPU details (NEON support, clock frequency and core count) as public fields and renders
 * them as one labelled, quoted line per value.
 */
package dorsafen.otv.sdk.info;

import androidx.annotation.Keep;

@Keep
public class DeviceCPU
{
    //CPU information
    @Keep
    public boolean neon;
    @Keep
    public float frequency;
    @Keep
    public int cores;

    /**
     * Read once at class load from the os.arch property: this flag needs the exact value, while
     * the next one accepts any value containing x86.
     */
    @Keep
    private static final boolean OS_ARCH_I_686 = System.getProperty("os.arch").contentEquals("i686");
    @Keep
    private static final boolean OS_ARCH_X_86 = System.getProperty("os.arch").contains("x86");

    @Override
    @Keep
    public String toString()
    {
        StringBuilder cpuDesc = new StringBuilder();
        cpuDesc.append("DeviceCPU : \n");
        cpuDesc.append("cores : '").append(cores).append("'\n");
        cpuDesc.append("frequency : '").append(frequency).append("'\n");
        cpuDesc.append("neon : '").append(neon).append("'\n");
        return cpuDesc.toString();
    }
}

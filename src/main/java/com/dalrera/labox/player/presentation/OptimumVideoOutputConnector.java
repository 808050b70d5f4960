/*
 * Describes one video output connector: its type and whether HDCP and CGMS-A can be enabled on it.
 * Values arrive through the three-argument constructor, through Init on a default-built object, or
 * one at a time through the setters; Init and that constructor assign the same three fields.
 */
package com.dalrera.labox.player.presentation;

public class OptimumVideoOutputConnector {
    public OptimumVideoOutputConnector() {
    }

    public void Init(String connectorType, Boolean canEnableHdcp, Boolean canEnableCgmsa) {
        this.connectorType = connectorType;
        this.canEnableHdcp = canEnableHdcp;
        this.canEnableCgmsa = canEnableCgmsa;
    }


    public OptimumVideoOutputConnector(String connectorType, Boolean canEnableHdcp, Boolean canEnableCgmsa) {

        this.connectorType = connectorType;
        this.canEnableHdcp = canEnableHdcp;
        this.canEnableCgmsa = canEnableCgmsa;
    }

    private String connectorType;
    private Boolean canEnableHdcp;
    private Boolean canEnableCgmsa;


    public String getConnectorType() {
        return connectorType;
    }

    public void setConnectorType(String connectorType) {
        this.connectorType = connectorType;
    }

    public Boolean getCanEnableHdcp() {
        return canEnableHdcp;
    }

    public void setCanEnableHdcp(Boolean canEnableHdcp) {
        this.canEnableHdcp = canEnableHdcp;
    }

    /**
     * Returns a primitive boolean, so auto-unboxing throws NullPointerException if canEnableCgmsa
     * is still null; getCanEnableHdcp returns the Boolean itself and can yield null.
     */
    public boolean getCanEnableCgmsa() {
        return canEnableCgmsa;
    }

    public void setCanEnableCgmsa(Boolean canEnableCgmsa) {
        this.canEnableCgmsa = canEnableCgmsa;
    }
}

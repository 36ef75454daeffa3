package jallano;

/**
 * Text-entry screen of the original client. Only named as the parameter type of
 * GameLogic.toSelectBiaoQing(SGTextBox); the platform input box
 * (MainMidlet.canvas.showLocalInput) does its job in this port.
 */
public class SGTextBox {
}

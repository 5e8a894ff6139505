/*
 * Checks that LineDrawer, built with an empty LinePainter and a Graphics2D, draws the lines given
 * to its LineSink in the graphics' current colour. A red line along y 5 colours (10,5) and leaves
 * (10,10) at the image's all-zero start.
 */
package app.table;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class LineDrawerTest {
	@Test
	public void drawsLinesWithTheGraphicsPaint() {
		BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.RED);
		LineSink sink = new LineDrawer(new LinePainter() {
		}, g);
		sink.drawLine(new Line2D.Double(2, 5, 17, 5));
		g.dispose();
		assertEquals(Color.RED.getRGB(), image.getRGB(10, 5));
		assertEquals(0, image.getRGB(10, 10));
	}
}

package fruit;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: `mvn test -Dtest=Play -Dplay=script` runs a script of lines (frames N, swipe x1 y1 x2
 * y2, back, click ID, name [TEXT], pause, resume) against the game and prints a state line after
 * each. Without -Dplay the shipped play/example.txt runs; -Dscreen=480x320 picks the small set.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		String[] size = System.getProperty("screen", "800x480").split("x");
		GameHost host = new GameHost(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
		String file = System.getProperty("play");
		Reader in = file == null || file.isEmpty()
				? new InputStreamReader(Play.class.getResourceAsStream("/play/example.txt"), "UTF-8")
				: new FileReader(file);
		BufferedReader script = new BufferedReader(in);
		System.out.println("start: " + host.state());
		for (String line; (line = script.readLine()) != null;) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			switch (w[0]) {
				case "frames": host.frames(Integer.parseInt(w[1])); break;
				case "swipe": host.swipe(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]),
						Float.parseFloat(w[4])); break;
				case "back": host.back(); break;
				case "click": host.click(host.activity.getResources().getIdentifier(w[1], "id",
						host.activity.getPackageName())); break;
				case "name": host.name(line.trim().substring(4).trim()); break;
				case "pause": host.pause(); break;
				case "resume": host.resume(); break;
				default: throw new IllegalArgumentException("unknown script line: " + line);
			}
			System.out.println(line.trim() + " -> " + host.state());
		}
		script.close();
	}
}

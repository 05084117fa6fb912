package advanced.speed.booster;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * The device's processes, read once from `ps -A -o pid,rss`: a header line, then a pid and a
 * resident size in KB per line.
 */
public class ProcInfomation {

	private HashMap<Integer, PsRow> rows = new HashMap<Integer, PsRow>();

	public ProcInfomation() {
		try {
			// Needs a ps that accepts -A and -o, as Linux procps and Android's toybox do.
			Process ps = new ProcessBuilder("ps", "-A", "-o", "pid,rss").start();
			BufferedReader in = new BufferedReader(new InputStreamReader(ps.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				PsRow row = PsRow.parse(line);
				if (row != null) {
					// A repeated pid keeps its last row.
					rows.put(row.pid, row);
				}
			}
			in.close();
		} catch (Exception e) {
			// Without ps there are no rows, and every app's size shows as unknown.
			System.out.println(e);
		}
	}

	/**
	 * The row of this pid, or null when none.
	 */
	public PsRow getPsRow(int pid) {
		return rows.get(pid);
	}

	/**
	 * One line of ps: a pid and its resident size in KB.
	 */
	public static class PsRow {
		public int pid;
		public long mem;

		/**
		 * The row of a line, or null when the line doesn't parse (such as the header).
		 */
		static PsRow parse(String line) {
			// Trim first: ps right-aligns the pid, and a leading space would make the first field
			// empty.
			String[] fields = line.trim().split("\\s+");
			try {
				PsRow row = new PsRow();
				row.pid = Integer.parseInt(fields[0]);
				row.mem = Long.parseLong(fields[1]);
				return row;
			} catch (RuntimeException e) {
				// A non-number, such as the header, or a line with fewer than two fields ends
				// here.
				return null;
			}
		}
	}
}

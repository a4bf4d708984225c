/*
 * Models a transfer-route query response: an error code and a reason, plus a list of candidate
 * routes, each with its totals and an ordered list of segments. ResultItem and SegsItem are
 * non-static inner classes, so creating one needs an enclosing BusChangeBean instance. Setters
 * store the given values unchecked.
 */
package com.torvevo.huairou.bean;

import java.util.List;

public class BusChangeBean {
	private int error_code;
	private String reason;
	private List<ResultItem> result;
	public int getError_code() {
		return error_code;
	}
	public void setError_code(int error_code) {
		this.error_code = error_code;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public List<ResultItem> getResult() {
		return result;
	}
	public void setResult(List<ResultItem> result) {
		this.result = result;
	}
	public class ResultItem {
		/**
		 * dist, footDist, lastFoodDist and time are plain ints. No unit or relation between them
		 * is enforced here, and no total is recomputed from segs.
		 */
		private int dist;//总行程
		private int footDist;//总步行
		private int lastFoodDist;//最后一段步行
		private int time;
		private List<SegsItem> segs;
		public int getDist() {
			return dist;
		}
		public void setDist(int dist) {
			this.dist = dist;
		}
		public int getFootDist() {
			return footDist;
		}
		public void setFootDist(int footDist) {
			this.footDist = footDist;
		}
		
		public int getLastFoodDist() {
			return lastFoodDist;
		}
		public void setLastFoodDist(int lastFoodDist) {
			this.lastFoodDist = lastFoodDist;
		}
		public int getTime() {
			return time;
		}
		public void setTime(int time) {
			this.time = time;
		}
		public List<SegsItem> getSegs() {
			return segs;
		}
		public void setSegs(List<SegsItem> segs) {
			this.segs = segs;
		}
		
		
	}
	/**
	 * One leg of a route. Its footDist is separate from the route's footDist, and nothing here
	 * ties the two together.
	 */
	public class SegsItem{
		private String stats;
		private String endStat;
		private String startStat;
		private String lineName;
		private int lineDist;
		private int footDist;
		public String getStats() {
			return stats;
		}
		public void setStats(String stats) {
			this.stats = stats;
		}
		public String getEndStat() {
			return endStat;
		}
		public void setEndStat(String endStat) {
			this.endStat = endStat;
		}
		public String getStartStat() {
			return startStat;
		}
		public void setStartStat(String startStat) {
			this.startStat = startStat;
		}
		public String getLineName() {
			return lineName;
		}
		public void setLineName(String lineName) {
			this.lineName = lineName;
		}
		public int getLineDist() {
			return lineDist;
		}
		public void setLineDist(int lineDist) {
			this.lineDist = lineDist;
		}
		public int getFootDist() {
			return footDist;
		}
		public void setFootDist(int footDist) {
			this.footDist = footDist;
		}
		
	}
}
